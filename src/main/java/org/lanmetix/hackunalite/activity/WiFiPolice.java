package org.lanmetix.hackunalite.activity;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import app.db.BlockedDeviceLog;
import app.db.ProtectionState;

import io.paperdb.Paper;

import org.lanmetix.hackunalite.R;
import org.lanmetix.hackunalite.service.WiFiPoliceFGService;
import org.lanmetix.hackunalite.util.LanguageContextWrapper;
import org.lanmetix.hackunalite.util.LocaleUtils;
import org.lanmetix.hackunalite.util.ThemeHelper;

/**
 * The Wi-Fi monitor's screen: turns protection on or off and shows the monitor's latest alert.
 * Turning it on stores the current network's gateway as the baseline that WiFiPoliceFGService
 * compares the neighbour table against.
 */
public class WiFiPolice extends AppCompatActivity {
    /** Set while the screen exists, so the service can restart it on a new network. */
    public static WiFiPolice instance;
    /** How often the shown alert is refreshed from the service, in milliseconds. */
    private static final long REFRESH = 1000;

    private ProtectionState protectionState;
    private BlockedDeviceLog baseline;
    private WiFiPoliceFGService service;
    /**
     * True when protection was already on at onCreate; cleared once the connected service lets the
     * baseline be stored.
     */
    private boolean baselinePending;
    private Button protectButton;
    private ImageView alertIcon;
    private TextView alertMessage;
    private TextView alertDetail;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private final Runnable refresh = new Runnable() {
        @Override
        public void run() {
            showAlert();
            // Reposts itself every REFRESH milliseconds while the screen is resumed; onPause
            // removes it.
            handler.postDelayed(this, REFRESH);
        }
    };

    private final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            service = ((WiFiPoliceFGService.LocalBinder) binder).getService();
            // Protection that is already on, as after restartActivity on a new network, is
            // reset to the current network's gateway.
            if (baselinePending) {
                baselinePending = false;
                storeBaseline();
            }
            showAlert();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Code that uses the service checks for null after this.
            service = null;
        }
    };

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LanguageContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTheme(new ThemeHelper(this).isLightTheme() ? R.style.LightTheme : R.style.AppTheme);
        super.onCreate(savedInstanceState);
        // Set before the service is bound, so restartActivity can reach this screen.
        instance = this;
        setContentView(R.layout.activity_wifi_police);
        Toolbar toolbar = findViewById(R.id.atoolbar1);
        toolbar.setTitle("WiFi Police");
        toolbar.setTitleTextColor(getResources().getColor(R.color.colorWhite));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        Paper.init(this);
        String language = Paper.book().read("language");
        if (language == null) {
            Paper.book().write("language", "en");
        }
        applyLanguage(Paper.book().read("language"));

        protectButton = findViewById(R.id.protectButton);
        alertIcon = findViewById(R.id.alertIcon);
        alertMessage = findViewById(R.id.alertMessage);
        alertDetail = findViewById(R.id.alertDetail);

        // Row 1 is made once, with protection off, so every later setStatus finds it.
        protectionState = new ProtectionState(getApplicationContext(), null, null, 1);
        if (protectionState.isEmpty()) {
            protectionState.insertData(0);
        }
        baseline = new BlockedDeviceLog(getApplicationContext(), null, null, 1);
        // storeBaseline needs the service, so with protection already on the baseline waits for
        // the connection.
        baselinePending = protectionState.getStatus() == 1;
        showProtection();
        protectButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (protectionState.getStatus() == 1) {
                    turnOff();
                } else {
                    turnOn();
                }
            }
        });
        // BIND_AUTO_CREATE creates the service even while protection is off, so alerts and the
        // gateway MAC can be read; only turnOn starts it.
        bindService(new Intent(this, WiFiPoliceFGService.class), connection, Context.BIND_AUTO_CREATE);
    }

    private void applyLanguage(String language) {
        LocaleUtils.setLocale(this, language);
    }

    private void turnOn() {
        // Until the service connects, the button does nothing, since the baseline needs the
        // service's gateway MAC.
        if (service == null) {
            return;
        }
        // The baseline is stored before the status is set to 1 and the service is started, so it
        // is in place when the service runs.
        storeBaseline();
        protectionState.setStatus(1);
        startService(new Intent(this, WiFiPoliceFGService.class));
        showProtection();
    }

    /**
     * The service stops only once no client is bound, so the screen unbinds first and binds
     * again to a fresh, idle service.
     */
    private void turnOff() {
        protectionState.setStatus(0);
        unbindService(connection);
        // Cleared at once because onServiceDisconnected is not called on an unbind.
        service = null;
        stopService(new Intent(this, WiFiPoliceFGService.class));
        // Once the old instance is stopped this creates a new, idle one; until it connects, turnOn
        // returns without effect.
        bindService(new Intent(this, WiFiPoliceFGService.class), connection, Context.BIND_AUTO_CREATE);
        showProtection();
    }

    /**
     * Stores the gateway of the current network: its IP from the DHCP info, its MAC from the
     * neighbour table, and the SSID; the first time as a new row, after that over it.
     */
    private void storeBaseline() {
        WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        String gatewayIp = service.formatIp(wifiManager.getDhcpInfo().gateway);
        String gatewayMac = service.readGatewayMac();
        // getSSID returns the name in double quotes when it is valid UTF-8, so stored SSIDs carry
        // the quotes.
        String ssid = wifiManager.getConnectionInfo().getSSID();
        // Only one baseline row is kept; later calls overwrite it.
        if (baseline.isEmpty()) {
            baseline.insertArp(gatewayIp, gatewayMac, ssid);
        } else {
            baseline.updateArp(gatewayIp, gatewayMac, ssid);
        }
    }

    private void showProtection() {
        // The button names the action: protection_off while protection is on.
        protectButton.setText(protectionState.getStatus() == 1 ? R.string.protection_off : R.string.protection_on);
    }

    private void showAlert() {
        if (service == null) {
            return;
        }
        // 0 means no icon, and the image shown before stays.
        if (service.getAlertIcon() != 0) {
            alertIcon.setImageResource(service.getAlertIcon());
        }
        alertMessage.setText(service.getAlertMessage());
        alertDetail.setText(service.getAlertDetail());
        showProtection();
    }

    /**
     * Closes the screen and starts it again, as after a change of network.
     */
    public void restartActivity() {
        // Posted to the main thread, so it can be called from any thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                finish();
                // Zero animations after both finish and startActivity make the restart look like a
                // refresh in place; getIntent reuses this screen's own start intent.
                overridePendingTransition(0, 0);
                startActivity(getIntent());
                overridePendingTransition(0, 0);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        handler.post(refresh);
    }

    @Override
    protected void onPause() {
        // Stops the refresh while the screen is hidden.
        handler.removeCallbacks(refresh);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Each onCreate binds once and turnOff rebinds, so exactly one binding is open here.
        unbindService(connection);
        // The restarted screen may run onCreate before this one is destroyed, so the field is
        // cleared only while it still points here.
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
