/*
 * Carries a profile update made of a provider id and a URI, each paired with a flag that tells an
 * explicit clear apart from an unset value. The Builder stores a non-null value, or sets the
 * matching flag on null, and build() turns the Uri into a string. writeToParcel writes fields 2 to
 * 5, and ProviderQueryCreator reads the same numbers back through the package-private constructor.
 */
package app.auth;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import safeparcel.ParcelWriter;
import safeparcel.ParcelableBase;

/**
 * Contains information that can be used to update the user's profile.
 *
 */
public class ProviderQuery extends ParcelableBase {

    public static final Parcelable.Creator<ProviderQuery> CREATOR = new ProviderQueryCreator();

    /** The builder for {@link ProviderQuery}. */
    public static class Builder {
        private String providerId;
        private Uri uri;
        private boolean providerIdNull;
        private boolean uriNull;

        /** Sets the provider id; {@code null} marks it as explicitly cleared. */
        public ProviderQuery.Builder setProviderId(String providerId) {
            // Null does not erase an earlier value: after setProviderId("a") and then
            // setProviderId(null), providerId is still "a" and providerIdNull is true.
            if (providerId != null) {
                this.providerId = providerId;
            } else {
                providerIdNull = true;
            }
            return this;
        }

        /** Build a {@link ProviderQuery} with defined fields. */
        public ProviderQuery build() {
            // The Uri is stored as its toString form. With no setUri call, or only setUri(null),
            // the string is null.
            return new ProviderQuery(
                    providerId, uri == null ? null : uri.toString(), providerIdNull, uriNull);
        }

        /** Sets the URI; {@code null} marks it as explicitly cleared. */
        public ProviderQuery.Builder setUri(Uri uri) {
            // As with setProviderId, null only raises uriNull and keeps any Uri set before.
            if (uri != null) {
                this.uri = uri;
            } else {
                uriNull = true;
            }
            return this;
        }
    }

    /**
     * Both build() and ProviderQueryCreator go through this constructor, so both paths run the
     * same parse step.
     */
    ProviderQuery(String providerId, String uri, boolean providerIdNull, boolean uriNull) {
        this.providerId = providerId;
        this.uri = uri;
        this.providerIdNull = providerIdNull;
        this.uriNull = uriNull;
        // TextUtils.isEmpty is true for both null and "", so only a non-empty string reaches
        // Uri.parse.
        if (!TextUtils.isEmpty(uri)) {
            Uri.parse(this.uri);
        }
    }

    public String getProviderId() {
        return this.providerId;
    }

    private String providerId;
    private String uri;

    /**
     * Each flag is true only when null was passed to the matching setter; they are written as
     * fields 4 and 5.
     */
    private boolean providerIdNull;
    private boolean uriNull;

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        int a = ParcelWriter.beginObjectHeader(parcel);
        // Numbering starts at 2 and field 1 is not written; the creator would skip any field 1 it
        // met as unknown.
        ParcelWriter.writeString(parcel, 2, getProviderId(), false);

        ParcelWriter.writeString(parcel, 3, uri, false);

        ParcelWriter.writeBoolean(parcel, 4, providerIdNull);

        ParcelWriter.writeBoolean(parcel, 5, uriNull);

        ParcelWriter.finishObjectHeader(parcel, a);

    }
}
