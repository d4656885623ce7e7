/*
 * Abstract parcelable base that declares no members of its own.
 */
package app.auth;

import safeparcel.ParcelableBase;

public abstract class ProviderData extends ParcelableBase {
}
