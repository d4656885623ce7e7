/*
 * Credential type that adds nothing beyond the CredentialBase constructor.
 */
package app.auth;

public final class TwitterCredential extends CredentialBase {
    public TwitterCredential(String providerId, String signInMethod) {
        super(providerId, signInMethod);
    }
}
