/*
 * Credential type that adds nothing beyond the CredentialBase constructor.
 */
package app.auth;

public class PlayGamesCredential extends CredentialBase {
    public PlayGamesCredential(String providerId, String signInMethod) {
        super(providerId, signInMethod);
    }
}
