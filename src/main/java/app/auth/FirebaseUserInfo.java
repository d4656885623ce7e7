package app.auth;

import safeparcel.ParcelableContract;

/**
 * Pairs a user with its metadata.
 */
public interface FirebaseUserInfo extends ParcelableContract {
    /** Returns the {@link FirebaseUserBase} for this user. */
    FirebaseUserBase getUserInfo();

    /** Returns the {@link UserMetadata} for this user. */
    UserMetadata getMetadata();
}
