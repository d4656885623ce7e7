/*
 * Converts ParcelableData objects to and from raw parcel bytes, either directly, as Base64 text
 * through Base64Codec, or as a byte-array extra in an Intent. Serialization writes the object into
 * a fresh Parcel and marshals it. Deserialization unmarshals the bytes into a Parcel, rewinds it,
 * and lets the given creator rebuild the object.
 */
package app.parcel;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import app.util.Base64Codec;

import com.google.android.gms.common.internal.Preconditions;

public final class ParcelUtils {

    public static <T extends ParcelableData> void putInIntent(T parcelable, Intent intent, String key) {
        intent.putExtra(key, toBytes(parcelable));
    }

    public static <T extends ParcelableData> String toEncodedString(T parcelable) {
        return Base64Codec.encode(toBytes(parcelable));
    }

    public static <T extends ParcelableData> T fromString(String encoded, Parcelable.Creator<T> creator) {
        return fromBytes(Base64Codec.decode(encoded), creator);
    }

    public static <T extends ParcelableData> T fromIntent(
            Intent intent, String key, Parcelable.Creator<T> creator) {
        byte[] value = intent.getByteArrayExtra(key);
        // A missing extra yields null instead of a decode attempt.
        if (value == null) {
            return null;
        } else {
            return fromBytes(value, creator);
        }
    }

    public static <T extends ParcelableData> T fromBytes(byte[] bytes, Parcelable.Creator<T> creator) {
        Preconditions.checkNotNull(creator);
    Parcel parcel = Parcel.obtain();
        parcel.unmarshall(bytes, 0, bytes.length);
        // Unmarshalling leaves the read position at the end of the data, so it is reset to 0
        // before the creator reads; without the reset the creator would read nothing.
        parcel.setDataPosition(0);
        T result = creator.createFromParcel(parcel);
        // The parcel is recycled only after the creator has finished reading, since the object is
        // built from the parcel's contents.
        parcel.recycle();
        return result;
    }

    public static <T extends ParcelableData> byte[] toBytes(T parcelable) {
        Parcel parcel = Parcel.obtain();
        parcelable.writeToParcel(parcel, 0);
        byte[] result = parcel.marshall();
        parcel.recycle();
        return result;
    }
}
