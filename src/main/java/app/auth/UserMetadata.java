/*
 * Parcelable contract that reports whether the user is new.
 */
package app.auth;

import safeparcel.ParcelableContract;

public interface UserMetadata extends ParcelableContract {
    boolean isNewUser();
}
