/*
 * Reauthenticates the current user with an email-link credential through the auth service and
 * succeeds only if the returned account has the current user's uid. The constructor rejects a null
 * credential and wraps it in a request. buildRequest sends either the bare credential or the whole
 * request, depending on legacyMode. handleResult turns the account response into a user and
 * compares its uid with the current user's before reporting success or failure.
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
import app.authapi.ReauthEmailLinkRequest;
import app.common.ApiFeature;

final class ReauthEmailLinkTask extends AuthApiTask<FirebaseUserInfo, UserCallback> {

    private final ReauthEmailLinkRequest request;

    public ReauthEmailLinkTask(com.google.firebase.auth.b_2 authCredential) {
        super(2);
        Preconditions.checkNotNull(authCredential, "credential cannot be null or empty");
        request = new ReauthEmailLinkRequest(authCredential);
    }

    @Override
    public final String getOperationName() {
        return "reauthenticateWithEmailLinkWithData";
    }

    @Override
    public final TaskApiCall<AuthClient, FirebaseUserInfo> buildRequest() {
        // Outside legacy mode the call declares the service feature it needs. In legacy mode it
        // declares none, which lets it run against services that lack the newer operation.
        return TaskApiCall.<AuthClient, FirebaseUserInfo>builder()
            .setAutoResolveMissingFeatures(false)
            .setFeatures(legacyMode ? null : new ApiFeature[] {AuthFeatures.SERVICE_FEATURE})
            .run(
                (client, taskSource) -> {
                    // The handler ties this run's task source to the task, so results that arrive
                    // through callbacks finish the right task.
                    resultHandler = new TaskResultHandler<>(this, taskSource);
                    boolean legacy = legacyMode;
                    IAuthService service = client.getAuthService();
                    // Legacy mode falls back to the older service call.
                    if (legacy) {
                        service.reauthenticateWithEmailLink(request.getCredential(), callbacks);
                    } else {
                        service.reauthenticateWithEmailLinkData(request, callbacks);
                    }
                })
            .build();
    }

    @Override
    public final void handleResult() {
        // With a matching uid, the token response and the new user go to the callback before the
        // task result is set. With a differing uid, only the failure status 17024 is set.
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
