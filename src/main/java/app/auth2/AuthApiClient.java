/*
 * Thin GoogleApi subclass that passes the context, API descriptor, options and status-exception
 * mapper straight to the GoogleApi constructor and adds no behavior of its own.
 */
package app.auth2;

import android.content.Context;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApi;
import com.google.android.gms.common.api.internal.StatusExceptionMapper;

public final class AuthApiClient<O extends Api.ApiOptions>
    extends GoogleApi<O> {

    public AuthApiClient(
            Context context,
            Api<O> api,
            O options,
            StatusExceptionMapper settings) {
        super(context, api, options, settings);
    }
}
