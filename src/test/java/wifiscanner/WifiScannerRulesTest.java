/*
 * Checks the scanner's classification rules without launching the activity. DeviceIconResolver
 * picks an icon and label from vendor, MAC and IP, MacVendorLookup turns a MAC into a vendor or a
 * dash, and WifiScanAdapter orders rows by IP. The resolver keeps the label of its last
 * resolveIcon call, so each getIconLabel check reads the call just before it.
 */
package wifiscanner;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.lanmetix.hackunalite.R;
import org.lanmetix.hackunalite.activity.WiFiScanner;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WifiScannerRulesTest {
    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void iconAndLabelFollowAddressMacAndVendor() {
        // The static context is set before the resolver is built, since no activity is launched
        // here.
        WiFiScanner.appContext = app;
        DeviceIconResolver resolver = new DeviceIconResolver();
        // An address ending in .1 makes a router even when vendor and MAC would give a phone
        // elsewhere.
        assertEquals(R.drawable.router, resolver.resolveIcon(" Samsung Electronics Co.,Ltd", "00:00:f0:00:00:01", "10.0.0.1"));
        assertEquals("Router", resolver.getIconLabel());
        // A dash is the lookup's no-vendor value, and the MAC alone still picks the icon and
        // label.
        assertEquals(R.drawable.apple, resolver.resolveIcon("-", "28:cf:da:00:00:01", "10.0.0.21"));
        assertEquals("Mac Computer", resolver.getIconLabel());
        assertEquals(R.drawable.desktop, resolver.resolveIcon(" GIGA-BYTE TECHNOLOGY CO.,LTD.", "00:1f:d0:00:00:01", "10.0.0.21"));
        assertEquals(R.drawable.laptop, resolver.resolveIcon(" Intel Corporate", "00:1b:21:00:00:01", "10.0.0.21"));
        assertEquals(R.drawable.android, resolver.resolveIcon(" Xiaomi Communications Co Ltd", "64:09:80:00:00:01", "10.0.0.21"));
        assertEquals(R.drawable.iphone, resolver.resolveIcon(" Apple, Inc.", "f0:99:bf:00:00:01", "10.0.0.21"));
        assertEquals("Mobile Phone", resolver.getIconLabel());
        assertEquals(R.drawable.camera, resolver.resolveIcon(" Nest Labs Inc.", "18:b4:30:00:00:01", "10.0.0.21"));
        assertEquals("Camera", resolver.getIconLabel());
        // When no rule matches, the result is the unknown icon with the generic Device label.
        assertEquals(R.drawable.circle_unknown, resolver.resolveIcon("-", "02:00:00:00:00:01", "10.0.0.21"));
        assertEquals("Device", resolver.getIconLabel());
    }

    @Test
    public void vendorComesFromTheOuiOrIsADash() {
        MacVendorLookup lookup = new MacVendorLookup(app);
        assertEquals(" Dell Inc.", lookup.lookupVendor("00:14:22:01:23:45"));
        // vendorFromMac takes the lookup as an argument and returns the same form of vendor
        // string, leading space included.
        assertEquals(" Cisco Systems, Inc", WifiDevice.vendorFromMac("00:00:0c:aa:bb:cc", lookup));
        assertEquals("-", lookup.lookupVendor("02:00:00:00:00:01"));
        // Input that is not a MAC at all also gives the dash.
        assertEquals("-", lookup.lookupVendor("OUI vendor"));
    }

    @Test
    public void rowsSortByNumericIp() throws Exception {
        List<WifiDevice> devices = new ArrayList<>(Arrays.asList(
                new WifiDevice("10.0.0.20", "02:00:00:00:00:20"),
                new WifiDevice("10.0.0.3", "02:00:00:00:00:03"),
                new WifiDevice("10.0.0.100", "02:00:00:00:01:00")));
        // sortByIp reorders the list passed in, which is why devices can be checked afterwards.
        new WifiScanAdapter(app, devices).sortByIp();
        assertEquals("10.0.0.3", devices.get(0).getIp());
        assertEquals("10.0.0.20", devices.get(1).getIp());
        assertEquals("10.0.0.100", devices.get(2).getIp());
    }
}
