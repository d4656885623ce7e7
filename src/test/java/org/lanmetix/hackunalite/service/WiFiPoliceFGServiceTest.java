/*
 * Tests the monitoring foreground service at two levels. Direct calls on its fields and helpers
 * check how the gateway and hacker rows are found in parallel IP and MAC lists, and how vendor,
 * MAC and IP map to a device label and icon. They also check that all seven vendor lookup methods
 * agree. Full runs seed the baseline and protection status, start the service, then change the
 * gateway's MAC in the host table to play a spoofer, and check the alert and the logged row with
 * and without the premium flag.
 */
package org.lanmetix.hackunalite.service;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import app.db.BlockedDeviceLog;
import app.db.BustedHackerStore;
import app.db.ProtectionState;

import host.StartApp;
import host.TestHosts;

import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.lanmetix.hackunalite.R;
import org.lanmetix.hackunalite.util.PrefsManager;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

@RunWith(RobolectricTestRunner.class)
public class WiFiPoliceFGServiceTest {
    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * Annotated both ways so every test starts and ends with the flag off and the real gateway
     * MAC.
     */
    @Before
    @After
    public void restore() throws Exception {
        PrefsManager.setWifiBlocked(false);
        TestHosts.gatewayMac(TestHosts.GATEWAY_MAC);
    }

    @Test
    public void gatewayAndHackerIndexesFollowTheTable() {
        WiFiPoliceFGService service = new WiFiPoliceFGService();
        service.gatewayIp = "10.0.0.1";
        // ipList and macList are parallel: index i of one belongs with index i of the other.
        service.ipList.addAll(Arrays.asList("10.0.0.7", "10.0.0.1", "10.0.0.1", "10.0.0.9"));
        service.macList.addAll(Arrays.asList("aa:aa:aa:00:00:07", "00:00:00:00:00:00", "bb:bb:bb:00:00:01", "bb:bb:bb:00:00:01"));
        assertEquals(2, service.findGatewayIndex());
        service.hackerMac = "bb:bb:bb:00:00:01";
        // The hacker MAC occurs at indexes 2 and 3, and the search answers 3.
        assertEquals(3, service.findHackerIndex());

        // Only index 1 now holds the gateway IP, and the search below still answers 2.
        service.ipList.set(2, "10.0.0.8");
        service.hackerMac = "cc:cc:cc:00:00:01";
        // No entry matches any more: both keep their last index.
        assertEquals(2, service.findGatewayIndex());
        assertEquals(3, service.findHackerIndex());
    }

    @Test
    public void deviceTypeAndIconFollowVendorMacAndIp() {
        WiFiPoliceFGService service = new WiFiPoliceFGService();
        // An address ending in .1 gives the router result even when the vendor is Not found, as
        // the next line shows.
        assertEquals(R.drawable.router, service.getDeviceIcon("Dell Inc.", "00:14:22:01:23:45", "10.0.0.1"));
        assertEquals("Router", service.getDeviceType("Not found", "00:14:22:01:23:45", "10.0.0.1"));
        // A router can also come from vendor or MAC alone, here at an address ending in .20.
        assertEquals(R.drawable.router, service.getDeviceIcon("Netgear", "00:09:5b:00:00:01", "10.0.0.20"));
        assertEquals(R.drawable.apple, service.getDeviceIcon("Not found", "28:cf:da:00:00:66", "10.0.0.20"));
        // The same vendor and MAC that made a router at .1 give Laptop at .20.
        assertEquals("Laptop", service.getDeviceType(" Dell Inc.", "00:14:22:01:23:45", "10.0.0.20"));
        assertEquals("Android Phone", service.getDeviceType(" Samsung Electronics Co.,Ltd", "00:00:f0:00:00:01", "10.0.0.20"));
        assertEquals("iPhone", service.getDeviceType(" Apple, Inc.", "f0:99:bf:00:00:01", "10.0.0.20"));
        assertEquals(R.drawable.camera, service.getDeviceIcon(" Nest Labs Inc.", "18:b4:30:00:00:01", "10.0.0.20"));
        // Icon and type are separate rules: this MAC gets the camera icon and an empty type
        // string.
        assertEquals("", service.getDeviceType(" Nest Labs Inc.", "18:b4:30:00:00:01", "10.0.0.20"));
        // Unmatched vendor and MAC fall back to Cannot Specify, with a capital S, while
        // getDeviceName below answers Cannot specify.
        assertEquals("Cannot Specify", service.getDeviceType("Not found", "02:00:00:00:00:01", "10.0.0.20"));

        // Without the IP rule: a vendor named Network is a router, a .1 address alone is not.
        assertEquals("Router", service.getDeviceName(" Example Network Ltd", "02:00:00:00:00:01"));
        // getDeviceIconRes takes vendor and MAC only.
        assertEquals(R.drawable.desktop, service.getDeviceIconRes(" GIGA-BYTE TECHNOLOGY CO.,LTD.", "00:1f:d0:00:00:01"));
        assertEquals("Cannot specify", service.getDeviceName(" Nest Labs Inc.", "18:b4:30:00:00:01"));
    }

    @Test
    public void eachVendorLookupSearchesTheWholeFileForItsOwnMac() {
        // get() without create() gives an instance whose onCreate has not run, and the lookups
        // still work on it.
        WiFiPoliceFGService service = Robolectric.buildService(WiFiPoliceFGService.class).get();
        // Each pair is a MAC and the vendor every lookup must return; a MAC with no entry yields
        // Not found.
        String[][] cases = {{"00:14:22:01:23:45", " Dell Inc."}, {"18:b4:30:00:00:01", " Nest Labs Inc."}, {"02:00:00:00:00:01", "Not found"}};
        for (String[] c : cases) {
            assertEquals(c[1], service.lookupMacVendor(c[0]));
            assertEquals(c[1], service.lookupVendorName(c[0]));
            assertEquals(c[1], service.lookupBrandName(c[0]));
            assertEquals(c[1], service.lookupVendorModel(c[0]));
            assertEquals(c[1], service.lookupVendorType(c[0]));
            assertEquals(c[1], service.lookupVendorIcon(c[0]));
            assertEquals(c[1], service.lookupBrand(c[0]));
        }
    }

    @Test
    public void aPassThatFindsNoNeighbourWaitsForTheNextInTheSameLoop() throws Exception {
        // Loopback addresses for gateway and phone, with the usual gateway entry forgotten, leave
        // the service's passes without a neighbour to compare.
        StartApp.network("127.0.0.1", "127.0.0.2", "HomeNet");
        TestHosts.forget(TestHosts.GATEWAY);
        new BlockedDeviceLog(app, null, null, 1).insertArp("127.0.0.1", TestHosts.GATEWAY_MAC, "\"HomeNet\"");
        // Status 1 is the protection-on value, so the service starts monitoring at once.
        new ProtectionState(app, null, null, 1).insertData(1);
        ServiceController<WiFiPoliceFGService> controller = Robolectric.buildService(WiFiPoliceFGService.class).create().startCommand(0, 1);
        // One pass finds the table empty; the next one is waited for.
        Thread.sleep(7000);
        // Counts monitorLoop frames on each thread and keeps the largest. 1 means the loop is
        // running and later passes run in that same frame; 0 would mean it had stopped, and 2 that
        // it called itself again.
        long depth = 0;
        for (StackTraceElement[] stack : Thread.getAllStackTraces().values()) {
            depth = Math.max(depth, Arrays.stream(stack).filter(frame -> frame.getMethodName().equals("monitorLoop")).count());
        }
        // The service is destroyed before the assertion so a failure does not leave it running.
        controller.destroy();
        assertEquals(1, depth);
    }

    /** Stores the baseline, runs the monitor and plays a spoofer at the gateway's IP. */
    private WiFiPoliceFGService catchSpoofer() throws Exception {
        StartApp.network(TestHosts.GATEWAY, TestHosts.PHONE, "HomeNet");
        // The baseline holds the real gateway IP and MAC, and a different MAC later seen at that
        // IP is the spoof.
        new BlockedDeviceLog(app, null, null, 1).insertArp(TestHosts.GATEWAY, TestHosts.GATEWAY_MAC, "\"HomeNet\"");
        new ProtectionState(app, null, null, 1).insertData(1);
        ServiceController<WiFiPoliceFGService> controller = Robolectric.buildService(WiFiPoliceFGService.class).create().startCommand(0, 1);
        WiFiPoliceFGService service = controller.get();
        TestHosts.gatewayMac("28:cf:da:00:00:66");
        // The status turns 0 last, once the device is logged.
        ProtectionState state = new ProtectionState(app, null, null, 1);
        TestHosts.waitFor(() -> state.getStatus() == 0);
        return service;
    }

    @Test
    public void pastThreeLoggedHackersDetailsWaitForPremium() throws Exception {
        BustedHackerStore log = new BustedHackerStore(app, null, null, 1);
        for (int i = 1; i <= 4; i++) {
            log.insertHacker("Phone", "Brand", "10.77.0.5" + i, "02:00:00:00:00:0" + i, "\"HomeNet\"", "01-0" + i + "-26 10:00 AM", R.drawable.android);
        }
        WiFiPoliceFGService service = catchSpoofer();
        // With four hackers already logged and the premium flag off, the message hides the device
        // and asks for premium, with the dread icon.
        assertEquals("Hacker Detected!!!\nUpgrade to Premium\nTo See the Hacker!", service.getAlertMessage());
        assertEquals(R.drawable.dread, service.getAlertIcon());
        assertEquals(5, log.countHackers());
        assertEquals("28:cf:da:00:00:66", log.getMac("5"));
        // In this gated case the row stores the gateway IP, yet the icon still records the
        // classification.
        assertEquals(TestHosts.GATEWAY, log.getIp("5"));
        assertEquals(R.drawable.apple, log.getIcon("5"));
    }

    @Test
    public void premiumShowsEveryHackersDetails() throws Exception {
        BustedHackerStore log = new BustedHackerStore(app, null, null, 1);
        for (int i = 1; i <= 4; i++) {
            log.insertHacker("Phone", "Brand", "10.77.0.5" + i, "02:00:00:00:00:0" + i, "\"HomeNet\"", "01-0" + i + "-26 10:00 AM", R.drawable.android);
        }
        // With the premium flag on, the fifth hacker's details are shown whatever the count.
        PrefsManager.setWifiBlocked(true);
        WiFiPoliceFGService service = catchSpoofer();
        assertEquals("Hacker Detected!!!\nDevice: Mac Computer\nBrand: Not found", service.getAlertMessage());
        // The alert shows the IP as Unknown, matching the IP stored in the log row.
        assertEquals("Hacker IP: Unknown\nHacker MAC: 28:cf:da:00:00:66", service.getAlertDetail());
        assertEquals(R.drawable.apple, service.getAlertIcon());
        assertEquals(5, log.countHackers());
        assertEquals("Unknown", log.getIp("5"));
        assertEquals("Mac Computer", log.getDevice("5"));
    }
}
