/*
 * A credential base that stores a provider id, rejecting empty ones, and passes the sign-in method
 * up to MessageBase.
 */
package app.auth;

import com.google.android.gms.common.internal.Preconditions;

import common.MessageBase;

public class CredentialBase extends MessageBase {
    private final String providerId;

    public CredentialBase(String providerId, String signInMethod) {
        super(signInMethod);
        // checkNotEmpty throws on null or empty ids, so getProviderId never returns either.
        this.providerId = Preconditions.checkNotEmpty(providerId);
    }

    public String getProviderId() {
        return this.providerId;
    }
}
