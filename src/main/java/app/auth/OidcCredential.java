/*
 * OAuthCredential subtype whose constructor passes only the provider id and sign-in method up.
 */
package app.auth;

public final class OidcCredential extends OAuthCredential {
    public OidcCredential(String providerId, String signInMethod, String idToken) {
        super(providerId, signInMethod);
    }
}
