/*
 * Shows the recorded hacker devices in a RecyclerView, read from BustedHackerStore records keyed
 * by the strings "1" up to the stored count. onCreate applies the theme and language, loads the
 * wifi-blocker preference, binds the views and adapter, then calls refreshHackerList. That method
 * fills the shared hackers list through populateHackers or populateAllHackers and notifies the
 * adapter. With the preference off, only records 1 to 3 show details and higher ones become
 * upgrade placeholders; with it on, every record is shown in full. A change to the watched
 * preference key recreates the activity so the list is rebuilt from scratch.
 */
package org.lanmetix.hackunalite.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import wifiscanner.DeviceListAdapter;
import wifiscanner.HackerItem;

import app.db.BustedHackerStore;
import app.db.DeviceHistoryDb;
import app.db.HackerDatabase;

import org.lanmetix.hackunalite.util.LanguageContextWrapper;
import org.lanmetix.hackunalite.util.LocaleUtils;
import org.lanmetix.hackunalite.util.PrefsManager;
import org.lanmetix.hackunalite.util.ThemeHelper;

import io.paperdb.Paper;

import java.util.ArrayList;
import java.util.List;

import org.lanmetix.hackunalite.R;

/**
 * Class file for all data for hackers that were busted (what devices, manufacturer, ip, mac, etc).
 */
public class BustedHacker extends AppCompatActivity implements SharedPreferences.OnSharedPreferenceChangeListener {
    private RecyclerView recyclerView;
    /**
     * Backing list shared with the adapter by reference; both populate methods only append to it,
     * and refreshHackerList then notifies the adapter.
     */
    private List<HackerItem> hackers = new ArrayList<>();
    private DeviceListAdapter adapter;
    private HackerItem currentHacker;
    LinearLayout noHackersLayout;
    private TextView countText;
    private Toolbar toolbar;
    ThemeHelper themePreferences;
    /**
     * Static, so it is shared by every instance of this activity; populateHackers replaces it with
     * a new DeviceHistoryDb on each call.
     */
    static DeviceHistoryDb hackerRecordStore;
    Button upgradeButton;
    int hackerCount;
    BustedHackerStore database;
    /**
     * Selects the list mode: false shows details for records 1 to 3 only, true shows every record
     * in full.
     */
    private boolean wifiBlockerEnabled = false;

    private void refreshHackerList() {
        if (!wifiBlockerEnabled) {
            populateHackers();
        } else {
            populateAllHackers();
        }
        adapter.notifyDataSetChanged();
    }

    private void loadWifiBlockerSetting() {
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(this);
        // The SharedPreferences value overrides whatever PrefsManager held, and is then copied
        // back into PrefsManager so both agree.
        wifiBlockerEnabled = sharedPref.getBoolean(getResources().getString(R.string.pref_wifi_blocker), false);
        PrefsManager.setWifiBlocked(wifiBlockerEnabled);
        // Register Listener for changes
        sharedPref.registerOnSharedPreferenceChangeListener(this);
    }
    @Override
    protected void onDestroy() {
        // Undoes the registration made in loadWifiBlockerSetting so a destroyed activity no longer
        // receives change callbacks.
        PreferenceManager.getDefaultSharedPreferences(this).unregisterOnSharedPreferenceChangeListener(this);
        super.onDestroy();
    }
    private void applyLanguage(String language) {
        LocaleUtils.setLocale(this, language);
    }
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LanguageContextWrapper.wrap(newBase));
    }
    public void populateHackers() {
        // A new store object is opened on each call; records are addressed by the decimal strings
        // of 1 up to countHackers().
        database = new BustedHackerStore(getApplicationContext(), null, null, 1);
        hackerCount = database.countHackers();
        hackerRecordStore = new DeviceHistoryDb(getApplicationContext());
        // The button is only ever made visible here, never hidden; with three or fewer records it
        // keeps whatever visibility it already has.
        if(hackerCount > 3) {
            upgradeButton.setVisibility(View.VISIBLE);
        }
        // An empty store forces the count to 0 whatever countHackers returned, so the loop below
        // adds nothing.
        if(database.isEmpty() == true) {
            hackerCount = 0;
            noHackersLayout.setVisibility(View.VISIBLE);
        }
        // Both branches show the count; the net effect is that the empty-state layout is visible
        // exactly when the count is 0.
        if (hackerCount > 1) {
            countText.setText(hackerCount + "");
            noHackersLayout.setVisibility(View.GONE);
        } else {
            countText.setText(hackerCount + "");
            if(hackerCount == 0) {
                noHackersLayout.setVisibility(View.VISIBLE);
            } else {
                noHackersLayout.setVisibility(View.GONE);
            }
        }
        // Walks from the highest record number down, so the list runs highest-numbered first. With
        // 5 records, items 5 and 4 become upgrade placeholders carrying only their dates, and 3, 2
        // and 1 get full details.
        for (int i = hackerCount; i > 0; i--) {
            String hackerI = Integer.toString(i);
            String mac = database.getMac(hackerI);
            // Both branches build the same items for the same i; the known-MAC branch additionally
            // logs how the recorded MAC compares.
            if(hackerRecordStore.containsMac(mac)) {
                if(i <= 3) {
                    String record_mac_db = hackerRecordStore.getRecordedMac(database.getMac(hackerI));
                    String hacker_mac_db = database.getMac(hackerI);
                    boolean not_safe = !record_mac_db.equals(hacker_mac_db);
                    Log.d("key mac", String.valueOf(not_safe));
                    boolean not_safe2 = hackerRecordStore.containsMac(database.getMac(hackerI));
                    Log.d("key not_safe?", String.valueOf(not_safe2));
                    int icon = database.getIcon(hackerI);
                    String phoneName = database.getDevice(hackerI);
                    String brand = database.getBrand(hackerI);
                    String ip = database.getIp(hackerI);
                    String macAd = database.getMac(hackerI);
                    String wifi = database.getWifi(hackerI);
                    String dateFound = database.getDate(hackerI);
                    currentHacker = new HackerItem(icon, phoneName, brand, ip, macAd, wifi, dateFound);
                    hackers.add(currentHacker);
                }
                // Records above 3 keep their date but replace every other field with fixed upgrade
                // text and a fixed icon.
                if(i > 3) {
                    String dateFound = database.getDate(hackerI);
                    currentHacker = new HackerItem(R.drawable.dread, "Upgrade to Premium", "Click the Upgrade button", "Upgrade to Premium", "To see the details of the hacker", "as low as $2.99", dateFound);
                    hackers.add(currentHacker);
                }
            }  else {
                if(i <= 3) {
                    int icon = database.getIcon(hackerI);
                    String phoneName = database.getDevice(hackerI);
                    String brand = database.getBrand(hackerI);
                    String ip = database.getIp(hackerI);
                    String macAd = database.getMac(hackerI);
                    String wifi = database.getWifi(hackerI);
                    String dateFound = database.getDate(hackerI);
                    currentHacker = new HackerItem(icon, phoneName, brand, ip, macAd, wifi, dateFound);
                    hackers.add(currentHacker);
                }
                if(i > 3) {
                    String dateFound = database.getDate(hackerI);
                    currentHacker = new HackerItem(R.drawable.dread, "Upgrade to Premium", "Click the Upgrade button", "Upgrade to Premium", "To see the details of the hacker", "as low as $2.99", dateFound);
                    hackers.add(currentHacker);
                }
                // After adding, this branch logs the list size and walks every item collected so
                // far, comparing its MAC with record i's, so the work grows with the list length.
                Log.d("hacker count", String.valueOf(hackers.size()));
                for (int y = 0; y < hackers.size(); y++) {
                    Log.d("hackercountloop", String.valueOf(hackers.size()));
                    String rand = String.valueOf(y);
                    currentHacker = hackers.get(y);
                    String storage = database.getMac(hackerI);
                    String mac_s = currentHacker.getMac();
                    boolean macmatch = storage.equals(mac_s);
                }
            }
        }
    }
    public void populateAllHackers() {
        database = new BustedHackerStore(getApplicationContext(), null, null, 1);
        // Same count and empty-state handling as populateHackers, but the upgrade button and
        // device history are left untouched.
        hackerCount = database.countHackers();
        if(database.isEmpty() == true) {
            hackerCount = 0;
            noHackersLayout.setVisibility(View.VISIBLE);
        }
        if (hackerCount > 1) {
            countText.setText(hackerCount + "");
            noHackersLayout.setVisibility(View.GONE);
        } else {
            countText.setText(hackerCount + "");
            if(hackerCount == 0) {
                noHackersLayout.setVisibility(View.VISIBLE);
            } else {
                noHackersLayout.setVisibility(View.GONE);
            }
        }
        // Every record from the count down to 1 gets its full details; there is no placeholder
        // cut-off in this mode.
        for (int i = hackerCount; i > 0; i--) {
            String hackerI = Integer.toString(i);
            int icon = database.getIcon(hackerI);
            String phoneName = database.getDevice(hackerI);
            String brand = database.getBrand(hackerI);
            String ip = database.getIp(hackerI);
            String macAd = database.getMac(hackerI);
            String wifi = database.getWifi(hackerI);
            String dateFound = database.getDate(hackerI);
            currentHacker = new HackerItem(icon, phoneName, brand, ip, macAd, wifi, dateFound);
            hackers.add(currentHacker);
        }
    }
    @Override
    public void onBackPressed() {
        //how many fragments are there on the stack?
        int count = getFragmentManager().getBackStackEntryCount();
        //if there are none, close the activity
        if(count == 0){
            this.finish();
        } else {
            // With entries on the back stack, the superclass handles the press, which pops the top
            // entry.
            super.onBackPressed();
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        themePreferences = new ThemeHelper(BustedHacker.this);
        // The theme is chosen before super.onCreate so the inflated views use it.
        this.setTheme(themePreferences.isLightTheme() ? R.style.LightTheme : R.style.AppTheme);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_busted_hacker);
        toolbar = findViewById(R.id.atoolbar1);
        toolbar.setTitle("Busted Hacker");
        toolbar.setTitleTextColor(getResources().getColor(R.color.colorWhite));
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Paper init
        Paper.init(this);
        // Read the saved language
        String language = Paper.book().read("language");
        if (language == null) {
            Paper.book().write("language", "en"); // set default language
        }
        // Read again after the default write, so a first launch applies the default code rather
        // than null.
        String language_get = Paper.book().read("language");
        applyLanguage(language_get);

        // The PrefsManager value is only a starting point; loadWifiBlockerSetting replaces it from
        // SharedPreferences immediately after.
        wifiBlockerEnabled = PrefsManager.isWifiBlocked();
        loadWifiBlockerSetting();
        // upgradeButton, countText and noHackersLayout must be bound before refreshHackerList,
        // because populateHackers changes their state.
        upgradeButton = findViewById(R.id.upPrem);
        TextView devName = findViewById(R.id.rowHDevice);
        TextView brand = findViewById(R.id.rowHBrand);
        TextView ipAddress = findViewById(R.id.rowHIp);
        TextView macAddress = findViewById(R.id.rowHMac);
        TextView dateTimeFound = findViewById(R.id.rowHDate);
        ImageView deviceIcon = findViewById(R.id.rowHIcon);
        TextView hackerWifiInfo = findViewById(R.id.rowHWifi);
        countText = findViewById(R.id.numHack);
        noHackersLayout = findViewById(R.id.noHackersFound);
        HackerDatabase hackerDatabase = new HackerDatabase(this);
        database = new BustedHackerStore(getApplicationContext(), null, null, 1);
        recyclerView = findViewById(R.id.rec_view);
        adapter = new DeviceListAdapter(hackers, getApplicationContext());
        final LinearLayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(mLayoutManager);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.addItemDecoration(new androidx.recyclerview.widget.DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // Stable ids must be declared before setAdapter; RecyclerView rejects the change once the
        // adapter has observers.
        adapter.setHasStableIds(true);
        recyclerView.setAdapter(adapter);
        // Runs only after the adapter exists, since refreshHackerList ends by notifying it.
        refreshHackerList();
        upgradeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View record) {
                // Opens the purchase screen; the intent is built with the application context but
                // started from this activity.
                Intent upgradePaidActivity = new Intent(getApplicationContext(), InAppPurchaseActivity.class);
                startActivity(upgradePaidActivity);
            }
        });
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the toolbar up button is handled: it finishes this screen, and every item still
        // goes to the superclass.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }

        return super.onOptionsItemSelected(item);
    }
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Only the key named by pref_remove_ads_key triggers anything; any other key is ignored.
        if (key.equals(getString(R.string.pref_remove_ads_key))) {
            wifiBlockerEnabled = sharedPreferences.getBoolean(key, false);
            // recreate builds a new instance with an empty list, whose onCreate reloads the flag
            // from pref_wifi_blocker and refills it.
            recreate();
        }
    }
}
