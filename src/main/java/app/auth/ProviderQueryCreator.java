/*
 * Rebuilds a ProviderQuery from a Parcel. It reads headers up to the object's end, storing field 2
 * as the provider id, 3 as the URI string, and 4 and 5 as the two null flags; it skips any other
 * number. Absent fields leave null strings and false flags.
 */
package app.auth;

import android.os.Parcel;
import android.os.Parcelable;

import safeparcel.ParcelReader;

public final class ProviderQueryCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelReader.validateObjectHeader(parcel);
        boolean providerIdNull = false;
        boolean uriNull = false;
        String providerId = null;
        String uri = null;
        while (parcel.dataPosition() < end) {
            int header = ParcelReader.readHeader(parcel);
            int fieldId = ParcelReader.getFieldId(header);
            // The nested not-equal checks act as a switch on 2, 3, 4 and 5, and every other number
            // reaches the skip call.
            if (fieldId != 2) {
                if (fieldId != 3) {
                    if (fieldId != 4) {
                        if (fieldId != 5) {
                            ParcelReader.skipUnknownField(parcel, header);
                        } else {
                            uriNull = ParcelReader.readBoolean(parcel, header);
                        }
                    } else {
                        providerIdNull = ParcelReader.readBoolean(parcel, header);
                    }
                } else {
                    uri = ParcelReader.createString(parcel, header);
                }
            } else {
                providerId = ParcelReader.createString(parcel, header);
            }
        }
        // Checks the read position against end after the loop.
        ParcelReader.ensureAtEnd(parcel, end);
        // The URI string goes back through the constructor, so the parse check runs again on read.
        return new ProviderQuery(providerId, uri, providerIdNull, uriNull);
    }

    @Override
    public final Object[] newArray(int i) {
        return new ProviderQuery[i];
    }
}
