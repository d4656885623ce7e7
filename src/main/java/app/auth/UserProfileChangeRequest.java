package app.auth;

/**
 * Holds only the stored a_2 value; the name and photo setters keep nothing.
 */
public final class UserProfileChangeRequest extends CredentialBase {
    private com.google.firebase.auth.a_2 multiFactorInfo;

    public UserProfileChangeRequest(String providerId, String signInMethod) { super(providerId, signInMethod);}

    /**
     * Returns the value from setMultiFactorInfo, not a display name; null if it was never set.
     */
    public final com.google.firebase.auth.a_2 getDisplayName() {
        return multiFactorInfo;
    }

    public final UserProfileChangeRequest setMultiFactorInfo(com.google.firebase.auth.a_2 multiFactorInfo) {
        this.multiFactorInfo = multiFactorInfo;
        return this;
    }

    // Accepted for chaining only; the value is not stored.
    public final UserProfileChangeRequest setDisplayName(String displayName) {
        return this;
    }

    // Accepted for chaining only; the value is not stored.
    public final UserProfileChangeRequest setPhotoUri(String photoUri) {
        return this;
    }
}
