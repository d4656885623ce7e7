/*
 * CredentialBase subtype whose constructor forwards the provider id and sign-in method up.
 */
package app.auth;

public final class ProviderCredential extends CredentialBase {
    public ProviderCredential(String
                                      providerId, String signInMethod, AuthCredential credential) { super(providerId,signInMethod);}
}
