/*
 * Reauthenticates the current user with an email and password through the auth service and
 * succeeds only when the returned account's uid matches the current user's. The constructor
 * validates both strings and packs them with the tenant id into one request. buildRequest either
 * sends that request or, in legacy mode, unpacks the email and password into the older two-string
 * call. handleResult finishes the task from the account and token responses.
 */
package app.auth2;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.TaskApiCall;
import com.google.android.gms.common.internal.Preconditions;

import app.auth.FirebaseUserInfo;
import app.auth.internal.AuthUser;
import app.auth.internal.UserAuthResult;
import app.auth.internal.UserCallback;
import app.authapi.AuthFeatures;
import app.authapi.ReauthEmailPasswordRequest;
import app.common.ApiFeature;

final class ReauthEmailPasswordTask extends AuthApiTask<FirebaseUserInfo, UserCallback> {

    private final ReauthEmailPasswordRequest request;

    public ReauthEmailPasswordTask(String email, String password, String tenantId) {
        super(2);
        // A null or empty email or password fails here, before any request exists; the tenant id
        // is passed through without a check.
        Preconditions.checkNotEmpty(email, "email cannot be null or empty");
        Preconditions.checkNotEmpty(password, "password cannot be null or empty");
        request = new ReauthEmailPasswordRequest(email, password, tenantId);
    }

    @Override
    public final String getOperationName() {
        return "reauthenticateWithEmailPasswordWithData";
    }

    @Override
    public final TaskApiCall<AuthClient, FirebaseUserInfo> buildRequest() {
        // Whether legacy mode is on decides both the declared features and, inside the run body,
        // which service call is made.
        return TaskApiCall.<AuthClient, FirebaseUserInfo>builder()
            .setAutoResolveMissingFeatures(false)
            .setFeatures(legacyMode ? null : new ApiFeature[] {AuthFeatures.SERVICE_FEATURE})
            .run(
                (client, taskSource) -> {
                    // The result handler is created when the call actually runs, not when it is
                    // built, and pairs the task with that run's task source.
                    resultHandler = new TaskResultHandler<>(this, taskSource);
                    boolean legacy = legacyMode;
                    IAuthService service = client.getAuthService();
                    // Legacy mode falls back to the older service call.
                    if (legacy) {
                        service.reauthenticateWithEmailPassword(
                                request.getEmail(),
                                request.getPassword(),
                                callbacks);
                    } else {
                        service.reauthenticateWithEmailPasswordData(request, callbacks);
                    }
                })
            .build();
    }

    @Override
    public final void handleResult() {
        // The match is case-insensitive. When the uids differ, the task fails with status 17024
        // and neither onUserUpdated nor setResult runs.
        AuthUser user = UserMapper.toUser(firebaseApp, accountResponse);
        // The reauthenticated user must be the current user.
        if (currentUser.getUid().equalsIgnoreCase(user.getUid())) {
            callback.onUserUpdated(tokenResponse, user);
            setResult(new UserAuthResult(user));
            return;
        }
        setFailure(new Status(17024));
    }
}
