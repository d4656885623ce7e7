/*
 * Client-side binder proxy for the auth service: each method marshals its arguments into a parcel
 * obtained from the base proxy, appends the callback object as a binder, and sends the parcel
 * under a fixed transaction code. Results are not returned from these methods; the service answers
 * later through the passed AuthCallbacks, whose incoming transactions AuthCallbacksStub decodes.
 * The write order in each method defines the wire layout the service reads, so arguments must keep
 * their present order with the callback last, and each code must stay paired with its method.
 */
package app.auth2;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import app.authapi.AccountInfoUpdateRequest;
import app.authapi.AnonymousPhoneVerificationRequest;
import app.authapi.AppVerificationRequest;
import app.authapi.BaseBinderProxy;
import app.authapi.CredentialRequest;
import app.authapi.CustomCredentialRequest;
import app.authapi.DeleteAccountRequest;
import app.authapi.LinkProviderRequest;
import app.authapi.ParcelCodec;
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

import app.auth.ActionCodeSettings;
import app.auth.ProviderQuery;

public final class AuthServiceProxy extends BaseBinderProxy implements IAuthService {

    AuthServiceProxy(IBinder binder) {
        super(binder, "com.google.firebase.auth.api.internal.IFirebaseAuthService");
    }

    /**
     * Writes the string, then the settings parcelable, then the callback binder, and sends them
     * under code 28.
     */
    @Override
    public final void sendSignInLinkWithSettings(String value, ActionCodeSettings settings, AuthCallbacks callbacks) throws RemoteException {
        Parcel data = obtainParcel();
        data.writeString(value);
        ParcelCodec.writeParcelable(data, settings);
        ParcelCodec.writeBinder(data, callbacks);
        sendTransaction(28, data);
    }

    /**
     * Only the string precedes the callback binder; code 19.
     */
    @Override
    public final void fetchSignInMethodsForEmail(String value, AuthCallbacks callbacks) throws RemoteException {
        Parcel data = obtainParcel();
        data.writeString(value);
        ParcelCodec.writeBinder(data, callbacks);
        sendTransaction(19, data);
    }

    /**
     * Calls that take a single request share one layout: the request parcelable followed by the
     * callback binder. They differ only in their transaction code, which here is 107.
     */
    @Override
    public final void getRecaptchaParams(RecaptchaParamsRequest request, AuthCallbacks callbacks) throws RemoteException {
        Parcel data = obtainParcel();
        ParcelCodec.writeParcelable(data, request);
        ParcelCodec.writeBinder(data, callbacks);
        sendTransaction(107, data);
    }

    @Override
    public final void signInWithPhoneCredential(PhoneCredentialSignInRequest request, AuthCallbacks callbacks) throws RemoteException {
        Parcel data = obtainParcel();
        ParcelCodec.writeParcelable(data, request);
        ParcelCodec.writeBinder(data, callbacks);
        sendTransaction(122, data);
    }

    @Override
    public final void linkWithPhoneCredential(PhoneCredentialLinkRequest request, AuthCallbacks callbacks) throws RemoteException {
        Parcel data = obtainParcel();
        ParcelCodec.writeParcelable(data, request);
        ParcelCodec.writeBinder(data, callbacks);
        sendTransaction(123, data);
    }

    @Override
    public final void verifyPhoneNumberForSignIn(PhoneSignInVerificationRequest request, AuthCallbacks callbacks) throws RemoteException {
        Parcel data = obtainParcel();
        ParcelCodec.writeParcelable(data, request);
        ParcelCodec.writeBinder(data, callbacks);
        sendTransaction(119, data);
    }

    @Override
    public final void getAppVerificationToken(AppVerificationRequest request, AuthCallbacks callbacks) throws RemoteException {
        Parcel data = obtainParcel();
        ParcelCodec.writeParcelable(data, request);
        ParcelCodec.writeBinder(data, callbacks);
        sendTransaction(109, data);
    }

    /**
     * Uses the same string-plus-callback layout as fetchSignInMethodsForEmail, but with code 1, so
     * the code alone tells the service which operation is meant.
     */
    @Override
    public final void fetchRecaptchaKey(String value, AuthCallbacks callbacks) throws RemoteException {
        Parcel data = obtainParcel();
        data.writeString(value);
        ParcelCodec.writeBinder(data, callbacks);
        sendTransaction(1, data);
    }

    @Override
    public final void signInWithCustomCredential(CustomCredentialRequest request, AuthCallbacks callbacks) throws RemoteException {
        Parcel data = obtainParcel();
        ParcelCodec.writeParcelable(data, request);
        ParcelCodec.writeBinder(data, callbacks);
        sendTransaction(112, data);
    }

    @Override
    public final void sendEmailVerification(String value, AuthCallbacks callbacks) throws RemoteException {
        Parcel data = obtainParcel();
        data.writeString(value);
        ParcelCodec.writeBinder(data, callbacks);
        sendTransaction(9, data);
    }

    /**
     * Sends the credential object as a parcelable under code 29. ReauthEmailLinkTask uses this
     * call in legacy mode; its request-object counterpart is code 129.
     */
    @Override
    public final void reauthenticateWithEmailLink(com.google.firebase.auth.b_2 credential, AuthCallbacks callbacks) throws RemoteException {
        Parcel data = obtainParcel();
        ParcelCodec.writeParcelable(data, credential);
        ParcelCodec.writeBinder(data, callbacks);
        sendTransaction(29, data);
    }

    @Override
    public final void updatePhoneNumber(UpdatePhoneNumberRequest request, AuthCallbacks callbacks) throws RemoteException {
        Parcel data = obtainParcel();
        ParcelCodec.writeParcelable(data, request);
        ParcelCodec.writeBinder(data, callbacks);
        sendTransaction(104, data);
    }

    /**
     * The three strings are written in parameter order, first to third, before the callback.
     * Because all three are plain strings, swapping two writes would compile and silently swap
     * their meaning on the receiving side.
     */
    @Override
    public final void verifyAssertion(String first, String second, String third, AuthCallbacks callbacks) throws RemoteException {
        Parcel data = obtainParcel();
        data.writeString(first);
        data.writeString(second);
        data.writeString(third);
        ParcelCodec.writeBinder(data, callbacks);
        sendTransaction(11, data);
    }

    /**
     * The email is written before the password. ReauthEmailPasswordTask uses this call in legacy
     * mode; otherwise it sends the same values packed into one request at code 108.
     */
    @Override
    public final void reauthenticateWithEmailPassword(String email, String password, AuthCallbacks callbacks) throws RemoteException {
        Parcel data = obtainParcel();
        data.writeString(email);
        data.writeString(password);
        ParcelCodec.writeBinder(data, callbacks);
        sendTransaction(8, data);
    }

    /**
     * Writes the credential request under code 3. ReauthCredentialTask also calls this in legacy
     * mode, passing the request unwrapped from its ReauthCredentialRequest.
     */
    @Override
    public final void createUser(CredentialRequest request, AuthCallbacks callbacks) throws RemoteException {
        Parcel data = obtainParcel();
        ParcelCodec.writeParcelable(data, request);
        ParcelCodec.writeBinder(data, callbacks);
        sendTransaction(3, data);
    }

    @Override
    public final void linkWithProvider(LinkProviderRequest request, AuthCallbacks callbacks) throws RemoteException {
        Parcel data = obtainParcel();
        ParcelCodec.writeParcelable(data, request);
        ParcelCodec.writeBinder(data, callbacks);
        sendTransaction(128, data);
    }

    @Override
    public final void signInWithPhoneData(PhoneSignInData phoneData, AuthCallbacks callbacks) throws RemoteException {
        Parcel data = obtainParcel();
        ParcelCodec.writeParcelable(data, phoneData);
        ParcelCodec.writeBinder(data, callbacks);
        sendTransaction(22, data);
    }

    /**
     * Sends the bare credential object under code 23; reauthenticateWithCredentialData sends a
     * wrapping request object under code 103 instead.
     */
    @Override
    public final void reauthenticateWithCredential(com.google.firebase.auth.k_2 credential, AuthCallbacks callbacks) throws RemoteException {
        Parcel data = obtainParcel();
        ParcelCodec.writeParcelable(data, credential);
        ParcelCodec.writeBinder(data, callbacks);
        sendTransaction(23, data);
    }

    /**
     * Request-object variant used by ReauthEmailLinkTask when legacy mode is off.
     */
    @Override
    public final void reauthenticateWithEmailLinkData(ReauthEmailLinkRequest request, AuthCallbacks callbacks) throws RemoteException {
        Parcel data = obtainParcel();
        ParcelCodec.writeParcelable(data, request);
        ParcelCodec.writeBinder(data, callbacks);
        sendTransaction(129, data);
    }

    /**
     * The only call whose parcel holds nothing but the callback binder.
     */
    @Override
    public final void getCurrentUser(AuthCallbacks callbacks) throws RemoteException {
        Parcel data = obtainParcel();
        ParcelCodec.writeBinder(data, callbacks);
        sendTransaction(16, data);
    }

    /**
     * Request-object variant used by ReauthCredentialTask when legacy mode is off.
     */
    @Override
    public final void reauthenticateWithCredentialData(ReauthCredentialRequest request, AuthCallbacks callbacks) throws RemoteException {
        Parcel data = obtainParcel();
        ParcelCodec.writeParcelable(data, request);
        ParcelCodec.writeBinder(data, callbacks);
        sendTransaction(103, data);
    }

    @Override
    public final void updateEmail(UpdateEmailRequest request, AuthCallbacks callbacks) throws RemoteException {
        Parcel data = obtainParcel();
        ParcelCodec.writeParcelable(data, request);
        ParcelCodec.writeBinder(data, callbacks);
        sendTransaction(111, data);
    }

    @Override
    public final void deleteAccount(DeleteAccountRequest request, AuthCallbacks callbacks) throws RemoteException {
        Parcel data = obtainParcel();
        ParcelCodec.writeParcelable(data, request);
        ParcelCodec.writeBinder(data, callbacks);
        sendTransaction(101, data);
    }

    /**
     * Layout is the string, then the provider query parcelable, then the callback; code 4.
     */
    @Override
    public final void linkWithEmailProvider(String value, ProviderQuery query, AuthCallbacks callbacks) throws RemoteException {
        Parcel data = obtainParcel();
        data.writeString(value);
        ParcelCodec.writeParcelable(data, query);
        ParcelCodec.writeBinder(data, callbacks);
        sendTransaction(4, data);
    }

    /**
     * Writes the string before the credential request parcelable, then the callback; code 12.
     */
    @Override
    public final void fetchSignInMethods(String value, CredentialRequest request, AuthCallbacks callbacks) throws RemoteException {
        Parcel data = obtainParcel();
        data.writeString(value);
        ParcelCodec.writeParcelable(data, request);
        ParcelCodec.writeBinder(data, callbacks);
        sendTransaction(12, data);
    }

    /**
     * Writes the string, then the credential parcelable, then the callback; code 24.
     */
    @Override
    public final void updateEmailCredential(String value, com.google.firebase.auth.k_2 credential, AuthCallbacks callbacks) throws RemoteException {
        Parcel data = obtainParcel();
        data.writeString(value);
        ParcelCodec.writeParcelable(data, credential);
        ParcelCodec.writeBinder(data, callbacks);
        sendTransaction(24, data);
    }

    /**
     * Request-object variant used by ReauthEmailPasswordTask when legacy mode is off.
     */
    @Override
    public final void reauthenticateWithEmailPasswordData(ReauthEmailPasswordRequest request, AuthCallbacks callbacks) throws RemoteException {
        Parcel data = obtainParcel();
        ParcelCodec.writeParcelable(data, request);
        ParcelCodec.writeBinder(data, callbacks);
        sendTransaction(108, data);
    }

    /**
     * Two strings go out in parameter order before the callback, under code 7.
     */
    @Override
    public final void signInWithEmailPassword(String first, String second, AuthCallbacks callbacks) throws RemoteException {
        Parcel data = obtainParcel();
        data.writeString(first);
        data.writeString(second);
        ParcelCodec.writeBinder(data, callbacks);
        sendTransaction(7, data);
    }

    @Override
    public final void setAccountInfo(AccountInfoUpdateRequest request, AuthCallbacks callbacks) throws RemoteException {
        Parcel data = obtainParcel();
        ParcelCodec.writeParcelable(data, request);
        ParcelCodec.writeBinder(data, callbacks);
        sendTransaction(116, data);
    }

    @Override
    public final void verifyPhoneNumberAnonymous(AnonymousPhoneVerificationRequest request, AuthCallbacks callbacks) throws RemoteException {
        Parcel data = obtainParcel();
        ParcelCodec.writeParcelable(data, request);
        ParcelCodec.writeBinder(data, callbacks);
        sendTransaction(124, data);
    }
}
