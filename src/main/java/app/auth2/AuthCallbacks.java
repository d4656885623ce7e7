/*
 * Declares the binder callback interface through which the auth service returns its results: token
 * and account responses, status objects, plain string values, and completion signals with no
 * arguments. Each method corresponds to one incoming transaction code decoded by
 * AuthCallbacksStub. Every method can throw RemoteException because it is reached across a binder
 * call.
 */
package app.auth2;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.common.api.Status;

import app.authapi.AuthTokenResponse;
import app.authapi.CreateAccountResponse;
import app.authapi.MultiFactorInfoResponse;
import app.authapi.ProviderDataResponse;
import app.authapi.TokenResponse;
import app.authapi.UserAccountInfo;

public interface AuthCallbacks extends IInterface {

    void onAuthResult(AuthTokenResponse response) throws RemoteException;

    void onSignInWithCredential(AuthTokenResponse response, UserAccountInfo accountInfo) throws RemoteException;

    void onCreateAccount(CreateAccountResponse response) throws RemoteException;

    void onTokenResult(TokenResponse response) throws RemoteException;

    void onStatus(Status status) throws RemoteException;

    void onLinkSuccess() throws RemoteException;

    void onReauthenticated() throws RemoteException;

    void onVerificationSent(String value) throws RemoteException;

    void onCustomToken(String value) throws RemoteException;

    void onUserLoaded(com.google.firebase.auth.k_2 credential) throws RemoteException;

    void onEmailSent(String value) throws RemoteException;

    /**
     * Receives a status together with a credential object; the stub reads the status from the
     * parcel first, then the credential, so a sender must write them in that order.
     */
    void onSignInResult(Status status, com.google.firebase.auth.k_2 credential) throws RemoteException;

    void onPasswordReset() throws RemoteException;

    void onMultiFactorInfo(MultiFactorInfoResponse response) throws RemoteException;

    void onProviderData(ProviderDataResponse response) throws RemoteException;
}
