/*
 * Contract for types that report a list of provider id strings.
 */
package app.auth;

import java.util.List;

public interface ProviderInfoList {
    List<String> getProviderIds();
}
