/*
 * Declares the auth service operations a client can invoke over binder, and AuthServiceProxy
 * implements each one by sending a single transaction. Every operation takes an AuthCallbacks as
 * its last argument, through which the outcome later arrives, and returns nothing. Many operations
 * that take loose strings or bare credential objects are marked deprecated, and several of them
 * have counterparts that take one request object. The reauthentication tasks choose between the
 * two forms according to their legacy mode.
 */
package app.auth2;

import android.os.IInterface;
import android.os.RemoteException;

import app.auth.ActionCodeSettings;
import app.auth.ProviderQuery;

import app.authapi.AccountInfoUpdateRequest;
import app.authapi.AnonymousPhoneVerificationRequest;
import app.authapi.AppVerificationRequest;
import app.authapi.CredentialRequest;
import app.authapi.CustomCredentialRequest;
import app.authapi.DeleteAccountRequest;
import app.authapi.LinkProviderRequest;
import app.authapi.PhoneCredentialLinkRequest;
import app.authapi.PhoneCredentialSignInRequest;
import app.authapi.PhoneSignInData;
import app.authapi.PhoneSignInVerificationRequest;
import app.authapi.ReauthCredentialRequest;
import app.authapi.ReauthEmailLinkRequest;
import app.authapi.ReauthEmailPasswordRequest;
import app.authapi.RecaptchaParamsRequest;
import app.authapi.UpdateEmailRequest;
import app.authapi.UpdatePhoneNumberRequest;

public interface IAuthService extends IInterface {

    @Deprecated
    void fetchSignInMethodsForEmail(String value, AuthCallbacks authCallbacks)
            throws RemoteException;

    @Deprecated
    void sendEmailVerification(String value, AuthCallbacks authCallbacks) throws RemoteException;

    /**
     * ReauthCredentialTask falls back to this operation in legacy mode, passing the credential
     * request it took out of its ReauthCredentialRequest.
     */
    @Deprecated
    void createUser(CredentialRequest request, AuthCallbacks authCallbacks) throws RemoteException;

    @Deprecated
    void linkWithEmailProvider(String value, ProviderQuery query, AuthCallbacks authCallbacks)
            throws RemoteException;

    /**
     * The three strings are positional. Callers and implementations must agree on what each one
     * holds, because the types do not tell them apart.
     */
    @Deprecated
    void verifyAssertion(String first, String second, String third, AuthCallbacks authCallbacks)
            throws RemoteException;

    @Deprecated
    void fetchSignInMethods(String value, CredentialRequest request, AuthCallbacks authCallbacks)
            throws RemoteException;

    @Deprecated
    void fetchRecaptchaKey(String value, AuthCallbacks authCallbacks) throws RemoteException;

    void getAppVerificationToken(AppVerificationRequest request, AuthCallbacks authCallbacks)
            throws RemoteException;

    void verifyPhoneNumberAnonymous(AnonymousPhoneVerificationRequest request, AuthCallbacks authCallbacks)
            throws RemoteException;

    void signInWithCustomCredential(CustomCredentialRequest request, AuthCallbacks authCallbacks)
            throws RemoteException;

    void verifyPhoneNumberForSignIn(PhoneSignInVerificationRequest request, AuthCallbacks authCallbacks)
            throws RemoteException;

    void getRecaptchaParams(RecaptchaParamsRequest request, AuthCallbacks authCallbacks) throws RemoteException;

    void setAccountInfo(AccountInfoUpdateRequest request, AuthCallbacks authCallbacks) throws RemoteException;

    @Deprecated
    void sendSignInLinkWithSettings(String value, ActionCodeSettings actionCodeSettings,
            AuthCallbacks authCallbacks) throws RemoteException;

    void signInWithPhoneCredential(PhoneCredentialSignInRequest request, AuthCallbacks authCallbacks)
            throws RemoteException;

    /**
     * Takes two positional strings; nothing in the signature keeps a caller from swapping them.
     */
    @Deprecated
    void signInWithEmailPassword(String first, String second, AuthCallbacks authCallbacks)
            throws RemoteException;

    void linkWithPhoneCredential(PhoneCredentialLinkRequest request, AuthCallbacks authCallbacks)
            throws RemoteException;

    void linkWithProvider(LinkProviderRequest request, AuthCallbacks authCallbacks)
            throws RemoteException;

    @Deprecated
    void getCurrentUser(AuthCallbacks authCallbacks) throws RemoteException;

    @Deprecated
    void updateEmailCredential(String value, com.google.firebase.auth.k_2 credential, AuthCallbacks authCallbacks)
            throws RemoteException;

    void updatePhoneNumber(UpdatePhoneNumberRequest request, AuthCallbacks authCallbacks)
            throws RemoteException;

    void deleteAccount(DeleteAccountRequest request, AuthCallbacks authCallbacks)
            throws RemoteException;

    /**
     * Called by ReauthEmailPasswordTask when legacy mode is off. Its legacy counterpart,
     * reauthenticateWithEmailPassword, takes the email and password as separate strings.
     */
    void reauthenticateWithEmailPasswordData(ReauthEmailPasswordRequest request, AuthCallbacks authCallbacks)
            throws RemoteException;

    /**
     * Called by ReauthEmailLinkTask when legacy mode is off. In legacy mode that task calls
     * reauthenticateWithEmailLink with the credential extracted from this request.
     */
    void reauthenticateWithEmailLinkData(ReauthEmailLinkRequest request, AuthCallbacks authCallbacks)
            throws RemoteException;

    @Deprecated
    void reauthenticateWithEmailPassword(String email, String password, AuthCallbacks authCallbacks)
            throws RemoteException;

    /**
     * Called by ReauthCredentialTask when legacy mode is off, with a request built from the
     * credential and the tenant id.
     */
    void reauthenticateWithCredentialData(ReauthCredentialRequest request, AuthCallbacks authCallbacks)
            throws RemoteException;

    @Deprecated
    void reauthenticateWithCredential(com.google.firebase.auth.k_2 credential, AuthCallbacks authCallbacks)
            throws RemoteException;

    @Deprecated
    void signInWithPhoneData(PhoneSignInData data, AuthCallbacks authCallbacks)
            throws RemoteException;

    /**
     * Legacy counterpart of reauthenticateWithEmailLinkData, taking the credential object
     * directly.
     */
    @Deprecated
    void reauthenticateWithEmailLink(com.google.firebase.auth.b_2 credential, AuthCallbacks authCallbacks)
            throws RemoteException;

    void updateEmail(UpdateEmailRequest request, AuthCallbacks authCallbacks)
            throws RemoteException;
}
