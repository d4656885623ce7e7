/*
 * Lists the devices found on the local network. onCreate points a RecyclerView adapter at the
 * shared devices list, registers a receiver for the display-event broadcast and starts
 * ForegroundPolice. Each broadcast carries "ip" and "mac" extras. A MAC already listed is ignored;
 * a new one is built into a WifiDevice with a vendor lookup and icon resolver, appended, and the
 * adapter re-sorts by IP. onDestroy stops the service and unregisters the receiver, so the list
 * stops changing once the screen is gone.
 */
package org.lanmetix.hackunalite.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import io.paperdb.Paper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.lanmetix.hackunalite.R;
import org.lanmetix.hackunalite.service.ForegroundPolice;
import org.lanmetix.hackunalite.util.LanguageContextWrapper;
import org.lanmetix.hackunalite.util.LocaleUtils;
import org.lanmetix.hackunalite.util.ThemeHelper;

import wifiscanner.DeviceIconResolver;
import wifiscanner.MacVendorLookup;
import wifiscanner.WifiDevice;
import wifiscanner.WifiScanAdapter;

/**
 * Lists the devices on the local network. ForegroundPolice rereads the ARP table and broadcasts
 * each entry; every MAC not listed yet becomes a row, and the rows are kept in IP order.
 */
public class WiFiScanner extends AppCompatActivity {
    /** The context DeviceIconResolver reads its labels from; set before any resolver is made. */
    public static Context appContext;

    /**
     * The adapter receives this same list instance, and the receiver is its only writer, so
     * additions here are what the adapter sorts and shows.
     */
    private final List<WifiDevice> devices = new ArrayList<>();
    private WifiScanAdapter adapter;

    /**
     * Registered without a Handler, the receiver runs on the main thread, so the list and adapter
     * are only touched from that thread.
     */
    private final BroadcastReceiver deviceReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String ip = intent.getStringExtra("ip");
            String mac = intent.getStringExtra("mac");
            for (WifiDevice device : devices) {
                // A linear search by MAC on every broadcast: a device seen again with a new IP
                // keeps its first row and address.
                if (device.getMac().equals(mac)) {
                    return;
                }
            }
            try {
                // Each device gets its own resolver, and its label becomes the hostname once the
                // WifiDevice has been built with it.
                DeviceIconResolver iconResolver = new DeviceIconResolver();
                WifiDevice device = new WifiDevice(ip, mac, new MacVendorLookup(WiFiScanner.this), iconResolver);
                device.setHostname(iconResolver.getIconLabel());
                devices.add(device);
                // The new device is added before sorting, so sortByIp puts it in its place among
                // the others.
                adapter.sortByIp();
            } catch (IOException e) {
                e.printStackTrace();
            }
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
        // Set before the receiver is registered, so every resolver made in onReceive finds it.
        appContext = getApplicationContext();
        setContentView(R.layout.activity_wifi_scanner);
        Toolbar toolbar = findViewById(R.id.atoolbar1);
        toolbar.setTitle("WiFi Scanner");
        toolbar.setTitleTextColor(getResources().getColor(R.color.colorWhite));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        Paper.init(this);
        String language = Paper.book().read("language");
        if (language == null) {
            Paper.book().write("language", "en");
        }
        applyLanguage(Paper.book().read("language"));

        RecyclerView list = findViewById(R.id.scanList);
        list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new WifiScanAdapter(this, devices);
        list.setAdapter(adapter);

        // Only broadcasts with exactly this action string reach the receiver.
        registerReceiver(deviceReceiver, new IntentFilter("org.lanmetix.hackuna002.displayevent"));
        // The receiver is registered before the service starts, so none of the service's first
        // broadcasts are lost.
        startService(new Intent(this, ForegroundPolice.class));
    }

    private void applyLanguage(String language) {
        LocaleUtils.setLocale(this, language);
    }

    @Override
    protected void onDestroy() {
        // Stopping the service and unregistering pair with the start and register in onCreate.
        // Leaving the receiver registered would leak this activity.
        stopService(new Intent(this, ForegroundPolice.class));
        unregisterReceiver(deviceReceiver);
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
