/*
 * Host gap of Robolectric 4.18.1: sendBroadcast keeps the sender's Intent object until the
 * broadcast is delivered, where a device parcels it at once. A sender that reuses one Intent
 * with new extras (ForegroundPolice) would reach its receivers with the last extras only.
 * This shadow, registered for every run in robolectric.properties, sends a copy, as the device.
 */
package host;

import android.content.Intent;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowContextImpl;

@Implements(className = ShadowContextImpl.CLASS_NAME)
public class ShadowBroadcastCopy extends ShadowContextImpl {

    @Implementation
    @Override
    protected void sendBroadcast(Intent intent) {
        super.sendBroadcast(new Intent(intent));
    }
}
