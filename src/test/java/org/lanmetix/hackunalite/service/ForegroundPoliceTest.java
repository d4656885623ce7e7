/*
 * Runs the ARP scanning service once against the host's neighbour table and collects the display
 * broadcasts it sends. The table is seeded with the gateway, two neighbours and one incomplete
 * entry. After sorting, the broadcasts must cover exactly the three complete entries, each with
 * the vendor for its own MAC. Every broadcast must be restricted to this app's package.
 */
package org.lanmetix.hackunalite.service;

import static org.junit.Assert.assertEquals;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import host.StartApp;
import host.TestHosts;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ForegroundPoliceTest {

    @After
    public void forget() throws Exception {
        TestHosts.forget("10.77.0.7");
        TestHosts.forget("10.77.0.8");
        TestHosts.forget("10.77.0.9");
    }

    @Test
    public void broadcastsEachArpEntryButTheHeaderAndIncompleteOnes() throws Exception {
        TestHosts.gatewayMac(TestHosts.GATEWAY_MAC);
        TestHosts.neighbour("10.77.0.7", "00:00:f0:00:00:07");
        TestHosts.neighbour("10.77.0.8", "02:00:00:00:00:08");
        new ProcessBuilder("ip", "neigh", "replace", "10.77.0.9", "dev", "hk0", "nud", "incomplete").start().waitFor();
        StartApp.network(TestHosts.GATEWAY, TestHosts.PHONE, "HomeNet");
        Context app = RuntimeEnvironment.getApplication();
        List<String> seen = new ArrayList<>();
        Set<String> packages = new HashSet<>();
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The vendor is appended with no separator, so a leading space in the vendor acts
                // as one, and Unknown ends up attached to the MAC, as in 02:00:00:00:00:08Unknown.
                seen.add(intent.getStringExtra("ip") + " " + intent.getStringExtra("mac") + intent.getStringExtra("getvendor"));
                packages.add(intent.getPackage());
            }
        }, new IntentFilter("org.lanmetix.hackuna002.displayevent"));

        // The service is started, the main looper is idled to run its posted work, and the service
        // is destroyed before results are compared.
        ServiceController<ForegroundPolice> controller = Robolectric.buildService(ForegroundPolice.class).create().startCommand(0, 1);
        ShadowLooper.idleMainLooper();
        controller.destroy();
        // Broadcast order follows the table, which is not fixed, so the list is sorted before
        // comparing.
        Collections.sort(seen);
        // Each device gets its own vendor, and only this app hears of them.
        assertEquals("[10.77.0.1 00:14:22:01:23:45 Dell Inc., 10.77.0.7 00:00:f0:00:00:07 Samsung Electronics Co.,Ltd, "
                + "10.77.0.8 02:00:00:00:00:08Unknown]", seen.toString());
        assertEquals(Collections.singleton(app.getPackageName()), packages);
    }
}
