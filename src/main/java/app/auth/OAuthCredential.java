/*
 * Credential type that adds nothing beyond the CredentialBase constructor.
 */
package app.auth;

public class OAuthCredential extends CredentialBase {
    public OAuthCredential(String providerId, String signInMethod) {
        super(providerId, signInMethod);
    }
}
