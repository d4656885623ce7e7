/*
 * Abstract parcelable base for authentication credentials, with no members of its own.
 */
package app.auth;

import safeparcel.ParcelableBase;

public abstract class AuthCredential extends ParcelableBase {
}
