/*
 * Opens the scanner screen on a simulated network with the gateway and one neighbour and checks
 * the list it builds. It expects one row per device, ordered by IP, each with a label, address or
 * MAC, vendor and icon. Closing the screen must stop the scanning foreground service. The
 * neighbour added here is removed after the test so it does not leak into other tests sharing the
 * host table.
 */
package org.lanmetix.hackunalite.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import host.StartApp;
import host.TestHosts;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.lanmetix.hackunalite.R;
import org.lanmetix.hackunalite.service.ForegroundPolice;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class WiFiScannerTest {

    @After
    public void forgetPhone() throws Exception {
        TestHosts.forget("10.77.0.7");
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void listsTheNetworksDevicesInIpOrderAndStopsTheScanOnClose() throws Exception {
        TestHosts.gatewayMac(TestHosts.GATEWAY_MAC);
        TestHosts.neighbour("10.77.0.7", "00:00:f0:00:00:07");
        StartApp.network(TestHosts.GATEWAY, TestHosts.PHONE, "HomeNet");
        StartApp.runServices();
        ActivityController<WiFiScanner> controller = Robolectric.buildActivity(WiFiScanner.class).setup();
        // A second run of pending services covers those the activity started during setup, and the
        // list is read only after that.
        StartApp.runServices();

        RecyclerView list = controller.get().findViewById(R.id.scanList);
        assertEquals(2, list.getAdapter().getItemCount());
        // findViewHolderForAdapterPosition returns null for rows not laid out, so this relies on
        // both rows fitting on screen after setup.
        View router = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Router", text(router, R.id.rowDevicename));
        assertEquals("10.77.0.1", text(router, R.id.rowIp));
        // The vendor keeps the leading space the lookup returns.
        assertEquals(" Dell Inc.", text(router, R.id.rowVendor));
        View phone = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("Mobile Phone", text(phone, R.id.rowDevicename));
        assertEquals("00:00:f0:00:00:07", text(phone, R.id.rowMac));
        assertEquals(R.drawable.android, shadowOf(((ImageView) phone.findViewById(R.id.rowIcon)).getDrawable()).getCreatedFromResId());

        // Destroying the activity must stop the scan service, which is checked by class name on
        // the next stopped service.
        controller.pause().stop().destroy();
        Intent stopped = shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService();
        assertEquals(ForegroundPolice.class.getName(), stopped.getComponent().getClassName());
        StartApp.runServices();
    }
}
