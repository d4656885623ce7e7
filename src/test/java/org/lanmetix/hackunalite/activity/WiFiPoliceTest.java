/*
 * Exercises the protection screen on a simulated network set up by the host helpers. The button
 * toggles the monitoring foreground service on and off, and the home-screen widget launches the
 * screen. A gateway MAC change while protection runs must show up four ways: an on-screen alert, a
 * notification, a row in the busted-device log and Wi-Fi switched off. Each test starts with the
 * premium flag off and the known gateway MAC. The MAC is put back afterwards because the spoof
 * test changes it in the shared host table.
 */
package org.lanmetix.hackunalite.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.widget.Button;
import android.widget.TextView;

import app.db.BlockedDeviceLog;
import app.db.BustedHackerStore;
import app.db.ProtectionState;

import host.StartApp;
import host.TestHosts;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.lanmetix.hackunalite.R;
import org.lanmetix.hackunalite.service.WiFiPoliceFGService;
import org.lanmetix.hackunalite.trackui.WifiPoliceWidget;
import org.lanmetix.hackunalite.util.PrefsManager;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WiFiPoliceTest {
    private final Context app = RuntimeEnvironment.getApplication();
    private WiFiPolice screen;

    @Before
    public void openScreen() throws Exception {
        // PrefsManager state outlives a test, so the flag is reset before the screen reads it.
        PrefsManager.setWifiBlocked(false);
        TestHosts.gatewayMac(TestHosts.GATEWAY_MAC);
        StartApp.network(TestHosts.GATEWAY, TestHosts.PHONE, "HomeNet");
        StartApp.runServices();
        screen = Robolectric.setupActivity(WiFiPolice.class);
    }

    @After
    public void restoreGateway() throws Exception {
        TestHosts.gatewayMac(TestHosts.GATEWAY_MAC);
    }

    private Button protectButton() {
        return screen.findViewById(R.id.protectButton);
    }

    @Test
    public void protectionOnStoresTheBaselineAndStartsTheMonitorOffStopsIt() throws Exception {
        // The label names the action the button will take, so before any click it reads
        // protection_on.
        assertEquals(screen.getString(R.string.protection_on), protectButton().getText().toString());
        protectButton().performClick();
        StartApp.runServices();

        // A new helper on the same database reads back what the click stored: gateway IP, gateway
        // MAC and the SSID with the quotes Android keeps around it.
        BlockedDeviceLog baseline = new BlockedDeviceLog(app, null, null, 1);
        assertEquals(TestHosts.GATEWAY, baseline.getIpGate());
        assertEquals(TestHosts.GATEWAY_MAC, baseline.getMacGate());
        assertEquals("\"HomeNet\"", baseline.getSsid());
        // Status 1 marks protection running; the spoof test below waits for it to drop to 0.
        assertEquals(1, new ProtectionState(app, null, null, 1).getStatus());
        WiFiPoliceFGService service = StartApp.service(WiFiPoliceFGService.class);
        Notification working = shadowOf(service).getLastForegroundNotification();
        assertEquals("Hackuna is Working!", working.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(screen.getString(R.string.protection_off), protectButton().getText().toString());

        protectButton().performClick();
        // The second click must issue a stop for the monitor service; with no stop recorded this
        // returns null and the next line fails.
        Intent stopped = shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService();
        assertEquals(WiFiPoliceFGService.class.getName(), stopped.getComponent().getClassName());
        assertEquals(screen.getString(R.string.protection_on), protectButton().getText().toString());
        StartApp.runServices();
    }

    @Test
    public void theWidgetButtonOpensTheScreen() {
        AppWidgetManager widgets = AppWidgetManager.getInstance(app);
        // Robolectric's createWidget runs the provider's update, so the button's click intent is
        // already bound when it is pressed.
        int id = shadowOf(widgets).createWidget(WifiPoliceWidget.class, R.layout.wifipolice_widget);
        shadowOf(widgets).getViewFor(id).findViewById(R.id.widget_button).performClick();
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WiFiPolice.class.getName(), opened.getComponent().getClassName());
    }

    @Test
    public void aSpoofedGatewayIsCaughtLoggedAndCutOff() throws Exception {
        protectButton().performClick();
        StartApp.runServices();
        WiFiPoliceFGService service = StartApp.service(WiFiPoliceFGService.class);
        TextView message = screen.findViewById(R.id.alertMessage);
        // The alert text is written by the running monitor, not by the click, so the test waits
        // for it before reading.
        TestHosts.waitFor(() -> message.getText().toString().startsWith("WiFi: "));
        // Before any spoof the alert describes the real gateway, and the brand line keeps the
        // vendor's leading space, hence the two spaces after the colon.
        assertEquals("WiFi: \"HomeNet\"\nDevice: Router\nBrand:  Dell Inc.", message.getText().toString());
        assertEquals("Gateway IP: 10.77.0.1\nGateway MAC: 00:14:22:01:23:45\nBSSID: 02:00:00:00:00:01\nYour IP: 10.77.0.2",
                ((TextView) screen.findViewById(R.id.alertDetail)).getText().toString());

        // The gateway IP now answers with a different MAC in the host table, which is the change
        // the monitor must catch.
        TestHosts.gatewayMac("28:cf:da:00:00:66");
        // The status turns 0 last, once the device is logged.
        ProtectionState state = new ProtectionState(app, null, null, 1);
        // Waiting on the message as well keeps the check from reading the screen between the two
        // updates.
        TestHosts.waitFor(() -> state.getStatus() == 0 && message.getText().toString().startsWith("Hacker Detected"));
        assertEquals("Hacker Detected!!!\nDevice: Mac Computer\nBrand: Not found", message.getText().toString());
        // The icon and the device line come from the same MAC classification.
        assertEquals(R.drawable.apple, shadowOf(((android.widget.ImageView) screen.findViewById(R.id.alertIcon)).getDrawable()).getCreatedFromResId());
        Notification alert = shadowOf(service).getLastForegroundNotification();
        assertEquals("Hacker Detected!", alert.extras.getString(Notification.EXTRA_TITLE));

        BustedHackerStore log = new BustedHackerStore(app, null, null, 1);
        assertEquals(1, log.countHackers());
        assertEquals("28:cf:da:00:00:66", log.getMac("1"));
        // With details shown, the IP is stored as Unknown; the service test shows the gated case
        // storing the gateway IP instead.
        assertEquals("Unknown", log.getIp("1"));
        // Cutting the phone off means Wi-Fi is disabled through WifiManager.
        assertFalse(((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).isWifiEnabled());
        // The static instance must still point at this screen after the alert updates.
        assertTrue(WiFiPolice.instance == screen);
    }
}
