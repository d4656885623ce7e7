/*
 * Credential type that adds nothing beyond the CredentialBase constructor.
 */
package app.auth;

public class PhoneCredential extends CredentialBase {
    public PhoneCredential(String providerId, String signInMethod) {
        super(providerId, signInMethod);
    }
}
