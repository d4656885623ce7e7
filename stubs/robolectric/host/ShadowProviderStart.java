/*
 * Host gap of Robolectric 4.18.1: a device creates the manifest's content providers as the app's
 * process starts, before Application.onCreate runs; Robolectric creates one only when it is first
 * resolved. This shadow, registered for every run in robolectric.properties, creates each of them
 * as the application is created, so WorkManager's InitializationProvider starts WorkManager.
 */
package host;

import android.app.Application;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowApplication;

@Implements(Application.class)
public class ShadowProviderStart extends ShadowApplication {
    @RealObject
    private Application application;

    @Implementation
    protected void onCreate() throws PackageManager.NameNotFoundException {
        ProviderInfo[] providers = application.getPackageManager()
                .getPackageInfo(application.getPackageName(), PackageManager.GET_PROVIDERS).providers;
        for (ProviderInfo provider : providers == null ? new ProviderInfo[0] : providers) {
            application.getContentResolver().acquireContentProviderClient(provider.authority).close();
        }
    }
}
