/*
 * Immutable holder that pairs two GoogleApi clients sharing one options type with a ScopeRule,
 * adding no logic of its own.
 */
package app.auth2;

import com.google.android.gms.common.api.GoogleApi;

final class ConnectionPair<O extends AbstractAuthOptions> {

    public final GoogleApi<O> first;
    public final GoogleApi<O> second;
    public final ScopeRule policy;

    public ConnectionPair(
            GoogleApi<O> first, GoogleApi<O> second, ScopeRule policy) {
        this.first = first;
        this.second = second;
        this.policy = policy;
    }
}
