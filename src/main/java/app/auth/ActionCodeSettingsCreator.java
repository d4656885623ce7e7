/*
 * Rebuilds ActionCodeSettings from a Parcel written by its writeToParcel. It reads field headers
 * until the object's end position, routes each one by field number into a local, and passes all
 * ten locals to the package-private constructor. Fields that never appear keep their defaults:
 * null strings, false booleans and version 0.
 */
package app.auth;

import android.os.Parcel;
import android.os.Parcelable;

import safeparcel.ParcelReader;

public final class ActionCodeSettingsCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        // Checks the object header and returns the end position that bounds the loop below.
        int end = ParcelReader.validateObjectHeader(parcel);
        String url = null;
        String iosBundleId = null;
        String continueUrl = null;
        String androidPackageName = null;
        String minimumVersion = null;
        String tenantId = null;
        String dynamicLinkDomain = null;
        boolean canHandleCodeInApp = false;
        boolean installApp = false;
        int version = 0;
        // Each header carries its field number, so fields may arrive in any order. If a number
        // appears twice, the later value overwrites the earlier one.
        while (parcel.dataPosition() < end) {
            int header = ParcelReader.readHeader(parcel);
            switch (ParcelReader.getFieldId(header)) {
                case 1:
                    url = ParcelReader.createString(parcel, header);
                    break;
                case 2:
                    iosBundleId = ParcelReader.createString(parcel, header);
                    break;
                case 3:
                    continueUrl = ParcelReader.createString(parcel, header);
                    break;
                case 4:
                    androidPackageName = ParcelReader.createString(parcel, header);
                    break;
                case 5:
                    installApp = ParcelReader.readBoolean(parcel, header);
                    break;
                case 6:
                    minimumVersion = ParcelReader.createString(parcel, header);
                    break;
                case 7:
                    canHandleCodeInApp = ParcelReader.readBoolean(parcel, header);
                    break;
                case 8:
                    tenantId = ParcelReader.createString(parcel, header);
                    break;
                case 9:
                    version = ParcelReader.readInt(parcel, header);
                    break;
                case 10:
                    dynamicLinkDomain = ParcelReader.createString(parcel, header);
                    break;
                default:
                    // Unknown field numbers are skipped, so a parcel with extra fields still
                    // reads; their data is dropped.
                    ParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        // Checks the read position against end once the loop stops.
        ParcelReader.ensureAtEnd(parcel, end);
        return new ActionCodeSettings(url, iosBundleId, continueUrl, androidPackageName, installApp, minimumVersion, canHandleCodeInApp, tenantId, version, dynamicLinkDomain);
    }

    @Override
    public final Object[] newArray(int i) {
        // Array factory required by Parcelable.Creator; its entries start as null.
        return new ActionCodeSettings[i];
    }
}
