/*
 * Reads a four-field parcel into a q_2. Fields 1, 2 and 4 are strings and field 3 is a long; they
 * are passed to the constructor in field-number order. Other numbers are skipped, absent strings
 * stay null, and the long stays 0.
 */
package app.auth;

import android.os.Parcel;
import android.os.Parcelable;

import safeparcel.ParcelReader;

public final class UserInfoCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelReader.validateObjectHeader(parcel);
        String firstText = null;
        String secondText = null;
        String lastText = null;
        long time = 0;
        while (parcel.dataPosition() < end) {
            int header = ParcelReader.readHeader(parcel);
            int fieldId = ParcelReader.getFieldId(header);
            if (fieldId == 1) {
                firstText = ParcelReader.createString(parcel, header);
            } else if (fieldId == 2) {
                secondText = ParcelReader.createString(parcel, header);
            } else if (fieldId == 3) {
                // Field 3 is the only numeric field and is read with readLong, matching its long
                // local.
                time = ParcelReader.readLong(parcel, header);
            } else if (fieldId != 4) {
                ParcelReader.skipUnknownField(parcel, header);
            } else {
                lastText = ParcelReader.createString(parcel, header);
            }
        }
        ParcelReader.ensureAtEnd(parcel, end);
        // Arguments follow field-number order 1, 2, 3, 4, which differs from the order the locals
        // are declared in.
        return new com.google.firebase.auth.q_2(firstText, secondText, time, lastText);
    }

    @Override
    public final Object[] newArray(int i) {
        return new com.google.firebase.auth.q_2[i];
    }
}
