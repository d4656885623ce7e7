/*
 * Holds the settings for an action code request and carries them across a Parcel. Callers fill a
 * Builder through chained setters and call build(), which rejects a null URL, or take
 * defaultSettings(), which skips that check. Either way, the private builder constructor copies
 * the builder fields. writeToParcel writes ten numbered fields, and ActionCodeSettingsCreator
 * reads the same numbers back through the package-private constructor. tenantId and version stay
 * mutable after construction, and only values set before writeToParcel reach the parcel.
 */
package app.auth;

import android.os.Parcel;
import android.os.Parcelable;

import authapi.VersionSource;
import safeparcel.ParcelWriter;
import safeparcel.ParcelableBase;

public class ActionCodeSettings extends ParcelableBase {
    /**
     * Android uses this to rebuild instances from a Parcel, so its reader must use the same field
     * numbers that writeToParcel writes.
     */
    public static final Parcelable.Creator<ActionCodeSettings> CREATOR = new ActionCodeSettingsCreator();

    /**
     * Constructs a new {@code Builder}.
     *
     * @return a new {@code Builder}.
     */
    public static Builder newBuilder() {
        return new Builder();
    }

    /**
     * Returns settings built from an empty builder, without the URL check of {@link Builder#build()}.
     */
    public static ActionCodeSettings defaultSettings() {
        // build() is bypassed, so url() on the result returns null: an empty builder has no URL.
        return new ActionCodeSettings(newBuilder());
    }

    /** Builder class for {@link ActionCodeSettings}. */
    public static class Builder {
        private String url;
        private boolean canHandleCodeInApp;
        private String iosBundleId;
        private String androidPackageName;
        private boolean installApp;
        private String minimumVersion;
        private String dynamicLinkDomain;

        private Builder() {
            // Stays false until setHandleCodeInApp is called; the other builder fields start as
            // null or false.
            canHandleCodeInApp = false;
        }

        public ActionCodeSettings build()
        {
            // The check happens here and not in setUrl, so setUrl(null) is accepted and only fails
            // at build time.
            if (url == null) {
                throw new IllegalArgumentException(
                        "Cannot build ActionCodeSettings with null "
                                + "URL. Call #setUrl(String) before calling build()");
            }
            return new ActionCodeSettings(this);
        }

        /**
         * Sets all three Android fields together, so a later call replaces each of them, including
         * minimumVersion with null if null is passed.
         */
        public ActionCodeSettings.Builder setAndroidPackageName(
                String packageName, boolean installIfNotAvailable, String minimumVersion) {
            androidPackageName = packageName;
            installApp = installIfNotAvailable;
            this.minimumVersion = minimumVersion;
            return this;
        }

        public Builder setHandleCodeInApp(boolean handleCodeInApp) {
            canHandleCodeInApp = handleCodeInApp;
            return this;
        }

        public Builder setIosBundleId(String bundleId) {
            iosBundleId = bundleId;
            return this;
        }

        public ActionCodeSettings.Builder setUrl(String url) {
            this.url = url;
            return this;
        }

    }

    private final String url;
    private final boolean canHandleCodeInApp;
    private final String iosBundleId;
    private final String androidPackageName;
    private final boolean installApp;
    private final String minimumVersion;
    private String tenantId;
    private int version;
    private String dynamicLinkDomain;
    private final String continueUrl;

    /**
     * Package-private so ActionCodeSettingsCreator can restore every field, including continueUrl,
     * tenantId and version, which the builder path does not set.
     */
    ActionCodeSettings(String url, String iosBundleId, String continueUrl, String androidPackageName, boolean installApp, String minimumVersion, boolean canHandleCodeInApp, String tenantId, int version, String dynamicLinkDomain) {
        this.url = url;
        this.iosBundleId = iosBundleId;
        this.continueUrl = continueUrl;
        this.androidPackageName = androidPackageName;
        this.installApp = installApp;
        this.minimumVersion = minimumVersion;
        this.canHandleCodeInApp = canHandleCodeInApp;
        this.tenantId = tenantId;
        this.version = version;
        this.dynamicLinkDomain = dynamicLinkDomain;
    }

    /**
     * Each builder field is read once here, so later setter calls on the same builder do not
     * change this object.
     */
    private ActionCodeSettings(Builder builder) {
        this.url = builder.url;
        this.iosBundleId = builder.iosBundleId;
        // The builder has no continue URL, so field 3 is null for every builder-made instance.
        this.continueUrl = null;
        this.androidPackageName = builder.androidPackageName;
        this.installApp = builder.installApp;
        this.minimumVersion = builder.minimumVersion;
        this.canHandleCodeInApp = builder.canHandleCodeInApp;
        this.dynamicLinkDomain = builder.dynamicLinkDomain;
    }



    public boolean canHandleCodeInApp() {
        return canHandleCodeInApp;
    }

    public boolean installApp() {
        return installApp;
    }

    public String minimumVersion() {
        return minimumVersion;
    }

    public String getAndroidPackageName() {
        return androidPackageName;
    }

    public String iosBundleId() {
        return iosBundleId;
    }

    public String url() {
        return url;
    }

    /**
     * Reads the version from the source once; later changes in the source are not tracked.
     */
    public final void setVersion(VersionSource source) {
        this.version = source.getVersion();
    }

    public final void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    /**
     * Field numbers 1 to 10 are the contract with ActionCodeSettingsCreator. Renumbering only one
     * side makes values land in the wrong fields or get skipped as unknown.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The returned value must be passed to finishObjectHeader after the last field, so the two
        // calls stay paired around all field writes.
        int a = ParcelWriter.beginObjectHeader(parcel);
        ParcelWriter.writeString(parcel, 1, url(), false);

        ParcelWriter.writeString(parcel, 2, iosBundleId(), false);

        ParcelWriter.writeString(parcel, 3, continueUrl, false);

        ParcelWriter.writeString(parcel, 4, getAndroidPackageName(), false);

        ParcelWriter.writeBoolean(parcel, 5, installApp());

        ParcelWriter.writeString(parcel, 6, minimumVersion(), false);

        ParcelWriter.writeBoolean(parcel, 7, canHandleCodeInApp());

        ParcelWriter.writeString(parcel, 8, tenantId, false);

        // Stays 0 unless setVersion ran, which matches the reader's default when field 9 is
        // absent.
        ParcelWriter.writeInt(parcel, 9, version);

        ParcelWriter.writeString(parcel, 10, dynamicLinkDomain, false);

        ParcelWriter.finishObjectHeader(parcel, a);

    }
}
