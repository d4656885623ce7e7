/*
 * Receiving side of the auth callback binder interface: incoming transactions are decoded and
 * turned into calls on the AuthCallbacks methods, which a concrete subclass implements. The
 * constructor registers the interface descriptor with BinderStub. dispatchTransaction maps each
 * transaction code from 1 to 15 to one callback and reads that callback's arguments from the
 * parcel in the order the sender wrote them.
 */
package app.auth2;

import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.common.api.Status;

import app.authapi.AuthTokenResponse;
import app.authapi.BinderStub;
import app.authapi.CreateAccountResponse;
import app.authapi.MultiFactorInfoResponse;
import app.authapi.ParcelCodec;
import app.authapi.ProviderDataResponse;
import app.authapi.TokenResponse;
import app.authapi.UserAccountInfo;

public abstract class AuthCallbacksStub extends BinderStub implements AuthCallbacks {

    public AuthCallbacksStub() {
        super("com.google.firebase.auth.api.internal.IFirebaseAuthCallbacks");
    }

    /**
     * Parcelable arguments are read through their CREATORs and string arguments straight from the
     * parcel. Codes 6, 7 and 13 carry no payload, and nothing is ever written to the reply parcel.
     */
    @Override
    protected final boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags)
            throws RemoteException {
        switch (code) {
            case 1:
                onAuthResult(ParcelCodec.readParcelable(data, AuthTokenResponse.CREATOR));
                break;
            case 2:
                // The token response is read before the account info; reversing the two reads
                // would mis-decode both values, because the parcel is consumed strictly in
                // sequence.
                onSignInWithCredential(
                        ParcelCodec.readParcelable(data, AuthTokenResponse.CREATOR),
                        ParcelCodec.readParcelable(data, UserAccountInfo.CREATOR));
                break;
            case 3:
                onCreateAccount(ParcelCodec.readParcelable(data, CreateAccountResponse.CREATOR));
                break;
            case 4:
                onTokenResult(ParcelCodec.readParcelable(data, TokenResponse.CREATOR));
                break;
            case 5:
                onStatus(ParcelCodec.readParcelable(data, Status.CREATOR));
                break;
            case 6:
                onLinkSuccess();
                break;
            case 7:
                onReauthenticated();
                break;
            case 8:
                onVerificationSent(data.readString());
                break;
            case 9:
                onCustomToken(data.readString());
                break;
            case 10:
                onUserLoaded(ParcelCodec.readParcelable(data, com.google.firebase.auth.k_2.CREATOR));
                break;
            case 11:
                onEmailSent(data.readString());
                break;
            case 12:
                onSignInResult(
                        ParcelCodec.readParcelable(data, Status.CREATOR),
                        ParcelCodec.readParcelable(data, com.google.firebase.auth.k_2.CREATOR));
                break;
            case 13:
                onPasswordReset();
                break;
            case 14:
                onMultiFactorInfo(ParcelCodec.readParcelable(data, MultiFactorInfoResponse.CREATOR));
                break;
            case 15:
                onProviderData(ParcelCodec.readParcelable(data, ProviderDataResponse.CREATOR));
                break;
            // Any code outside 1 to 15 returns false to report the transaction as unhandled, while
            // every matched code returns true after its callback runs.
            default:
                return false;
        }
        return true;
    }
}
