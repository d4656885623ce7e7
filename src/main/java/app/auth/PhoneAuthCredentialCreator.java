/*
 * Reads a PhoneAuthCredential back from a Parcel. It walks field headers until the object's end
 * and keeps each value by field number: 1 phone number, 2 SMS code, 3 verification id, 4 nested
 * WebSignInCredential, 5 tenant id. Fields that are missing stay null.
 */
package app.auth;

import android.os.Parcel;
import android.os.Parcelable;

import authapi.WebSignInCredential;
import safeparcel.ParcelReader;

public final class PhoneAuthCredentialCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelReader.validateObjectHeader(parcel);
        String phoneNumber = null;
        String smsCode = null;
        String verificationId = null;
        WebSignInCredential webSignInCredential = null;
        String tenantId = null;
        while (parcel.dataPosition() < end) {
            int header = ParcelReader.readHeader(parcel);
            int fieldId = ParcelReader.getFieldId(header);
            if (fieldId == 1) {
                phoneNumber = ParcelReader.createString(parcel, header);
            } else if (fieldId == 2) {
                smsCode = ParcelReader.createString(parcel, header);
            } else if (fieldId == 3) {
                verificationId = ParcelReader.createString(parcel, header);
            } else if (fieldId == 4) {
                webSignInCredential = ParcelReader.createParcelable(parcel, header, WebSignInCredential.CREATOR);
            } else if (fieldId != 5) {
                ParcelReader.skipUnknownField(parcel, header);
            } else {
                tenantId = ParcelReader.createString(parcel, header);
            }
        }
        // Checks the read position against end after the loop.
        ParcelReader.ensureAtEnd(parcel, end);
        return new PhoneAuthCredential(phoneNumber, smsCode, verificationId, webSignInCredential, tenantId);
    }

    @Override
    public final Object[] newArray(int i) {
        // Array factory required by Parcelable.Creator; its entries start as null.
        return new PhoneAuthCredential[i];
    }
}
