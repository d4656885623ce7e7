/*
 * Contract for any type that can report its provider id.
 */
package app.auth;

public interface ProviderInfo {

    public String getProviderId();
}
