/*
 * Phone sign-in credential holding a phone number, SMS code and verification id, or a ready
 * WebSignInCredential, plus a tenant id. It is written to a Parcel as five numbered fields that
 * PhoneAuthCredentialCreator reads back. toWebSignInCredential converts it, reusing a stored
 * WebSignInCredential when present. fromWebSignInCredential wraps an existing one and leaves every
 * other field null.
 */
package app.auth;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.Preconditions;

import authapi.WebSignInCredential;
import safeparcel.ParcelWriter;

public class PhoneAuthCredential extends com.google.firebase.auth.j_2 {
    public static final Parcelable.Creator<PhoneAuthCredential> CREATOR = new PhoneAuthCredentialCreator();
    private final String phoneNumber;
    private final String smsCode;
    private final String verificationId;
    private final WebSignInCredential webSignInCredential;
    private final String tenantId;

    /**
     * Package-private, so code outside this package gets instances only through
     * fromWebSignInCredential or CREATOR.
     */
    PhoneAuthCredential(
            String phoneNumber, String smsCode, String verificationId, WebSignInCredential webSignInCredential, String tenantId) {
        this.phoneNumber = phoneNumber;
        this.smsCode = smsCode;
        this.verificationId = verificationId;
        this.webSignInCredential = webSignInCredential;
        this.tenantId = tenantId;
    }

    @Override
    public String O() {
        return this.phoneNumber;
    }

    @Override
    public String P() {
        return this.phoneNumber;
    }

    @Override
    public String Q() {
        return this.verificationId;
    }

    @Override
    public String R() {
        return this.smsCode;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        int a = ParcelWriter.beginObjectHeader(parcel);
        // Field 1 takes O(), the phone number; field 2 takes R(), the SMS code; field 3 takes Q(),
        // the verification id. These are the same numbers the creator maps back.
        ParcelWriter.writeString(parcel, 1, O(), false);

        ParcelWriter.writeString(parcel, 2, R(), false);

        ParcelWriter.writeString(parcel, 3, Q(), false);

        // The nested credential is read back through WebSignInCredential.CREATOR; i is passed on
        // as the write flags.
        ParcelWriter.writeParcelable(parcel, 4, this.webSignInCredential, i, false);

        ParcelWriter.writeString(parcel, 5, this.tenantId, false);

        ParcelWriter.finishObjectHeader(parcel, a);

    }

    /**
     * Returns the stored WebSignInCredential as is when there is one, ignoring extra. Otherwise it
     * builds a new one from R(), Q() and O() (SMS code, verification id, phone number), three
     * nulls, extra and the tenant id. For example, a credential from fromWebSignInCredential(w)
     * returns w itself.
     */
    public static WebSignInCredential toWebSignInCredential(
            PhoneAuthCredential phoneAuthCredential, String extra) {
        // Throws on a null credential before any field is read.
        Preconditions.checkNotNull(phoneAuthCredential);
        WebSignInCredential credential = phoneAuthCredential.webSignInCredential;
        return credential != null ?
                credential :
                new WebSignInCredential(
                        phoneAuthCredential.R(),
                        phoneAuthCredential.Q(),
                        phoneAuthCredential.O(),
                        null,
                        null,
                        null,
                        extra,
                        phoneAuthCredential.tenantId);
    }

    /**
     * The given credential is the only non-null field, so O(), Q() and R() return null on the
     * result, and toWebSignInCredential hands back this same WebSignInCredential.
     */
    public static PhoneAuthCredential fromWebSignInCredential(
            WebSignInCredential webSignInCredential) {
        return new PhoneAuthCredential(
                null,
                null,
                null,
                Preconditions.checkNotNull(
                        webSignInCredential, "Must specify a non-null webSignInCredential"),
                null);
    }
}
