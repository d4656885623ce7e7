/*
 * Credential type that adds nothing beyond the CredentialBase constructor.
 */
package app.auth;

public final class EmailCredential extends CredentialBase {
    public EmailCredential(String providerId, String signInMethod) {
        super(providerId, signInMethod);
    }
}
