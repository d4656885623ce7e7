package app.auth;

import safeparcel.ParcelableContract;

/**
 * Parcelable contract declaring no methods, used as the user status type.
 */
public interface UserStatus extends ParcelableContract {
}
