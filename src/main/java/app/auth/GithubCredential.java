/*
 * Credential type that adds nothing beyond the CredentialBase constructor.
 */
package app.auth;

public final class GithubCredential extends CredentialBase {
    public GithubCredential(String providerId, String signInMethod) {
        super(providerId, signInMethod);
    }
}
