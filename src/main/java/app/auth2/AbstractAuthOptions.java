/*
 * Base for auth API options that must be cloneable, carrying a package-visible consumed flag.
 */
package app.auth2;

import com.google.android.gms.common.api.Api;

public abstract class AbstractAuthOptions implements Api.ApiOptions, Cloneable {

    boolean consumed;

    @Override
    public abstract Object clone() throws CloneNotSupportedException;
}
