/*
 * Reauthenticates the current user with a credential through the auth service and completes the
 * task successfully only if the returned account belongs to that same user. The constructor builds
 * the request once. buildRequest produces a TaskApiCall whose body sends that request over
 * IAuthService, choosing the older call or the request-based call according to legacyMode.
 * handleResult then checks the account and token responses held by the base class and either sets
 * the result or fails the task.
 */
package app.auth2;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.TaskApiCall;
import com.google.android.gms.common.internal.Preconditions;

import app.auth.FirebaseUserInfo;
import app.auth.internal.AuthUser;
import app.auth.internal.CredentialRequests;
import app.auth.internal.UserAuthResult;
import app.auth.internal.UserCallback;
import app.authapi.AuthFeatures;
import app.authapi.CredentialRequest;
import app.authapi.ReauthCredentialRequest;
import app.common.ApiFeature;

final class ReauthCredentialTask extends AuthApiTask<FirebaseUserInfo, UserCallback> {

    private final ReauthCredentialRequest request;

    public ReauthCredentialTask(com.google.firebase.auth.a_2 authCredential, String tenantId) {
        super(2);
        Preconditions.checkNotNull(authCredential, "credential cannot be null");
        // The credential becomes a CredentialRequest for the given tenant id, with its flag set to
        // false, and is then wrapped. The legacy path unwraps it again through getRequest.
        CredentialRequest credentialRequest = CredentialRequests.fromCredential(authCredential, tenantId).setFlag(false);
        this.request = new ReauthCredentialRequest(credentialRequest);
    }

    @Override
    public final String getOperationName() {
        return "reauthenticateWithCredentialWithData";
    }

    @Override
    public final TaskApiCall<AuthClient, FirebaseUserInfo> buildRequest() {
        // Feature requirements are declared only outside legacy mode, and missing features are
        // never resolved automatically.
        return TaskApiCall.<AuthClient, FirebaseUserInfo>builder()
            .setAutoResolveMissingFeatures(false)
            .setFeatures(legacyMode ? null : new ApiFeature[] {AuthFeatures.SERVICE_FEATURE})
            .run(
                (client, taskSource) -> {
                    // A new handler is created on every run and bound to this task and the task
                    // source, so service callbacks complete the task source of that run.
                    resultHandler = new TaskResultHandler<>(this, taskSource);
                    boolean legacy = legacyMode;
                    IAuthService service = client.getAuthService();
                    // Legacy mode falls back to the older service call.
                    if (legacy) {
                        service.createUser(request.getRequest(), callbacks);
                    } else {
                        service.reauthenticateWithCredentialData(request, callbacks);
                    }
                })
            .build();
    }

    @Override
    public final void handleResult() {
        // The uid comparison ignores case, so uids "AbC" and "abc" count as a match. On a mismatch
        // the task fails with status code 17024, and the user callback is not notified.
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
