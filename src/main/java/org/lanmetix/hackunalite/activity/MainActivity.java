/*
 * Hosts the app's main screen. On creation it applies the theme, starts a subscription check, and
 * copies three stored flags (premium, reset, rate-us) into PrefsManager. It shows a banner ad only
 * when the premium flag is off, applies the saved language and may show a rate dialog. It listens
 * on the default SharedPreferences and restarts or recreates itself when any of those three keys
 * changes, so the screen always matches the stored flags. The billing callbacks write the premium
 * flag, and that write goes through the same listener.
 */
package org.lanmetix.hackunalite.activity;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import com.facebook.FacebookSdk;
import com.google.firebase.FirebaseApp;

import callbacks.PurchaseListener;

import app.db.ActivityTracker;
import app.db.ServiceDbHelper;

import hooks.ActivityHook;

import io.paperdb.Paper;

import org.lanmetix.hackunalite.util.LanguageContextWrapper;
import org.lanmetix.hackunalite.util.LocaleUtils;
import org.lanmetix.hackunalite.util.PrefsManager;
import org.lanmetix.hackunalite.util.ThemeHelper;

import org.lanmetix.hackunalite.R;
import org.lanmetix.hackunalite.billing.BillingAgent;

import startup.StartupTasks;

import wifiscanner.AdBannerLoader;

public class MainActivity extends BaseActivity implements SharedPreferences.OnSharedPreferenceChangeListener,
        PurchaseListener
{

    /**
     * Assigned first in onCreate, before the billing agent is created, because the billing
     * callbacks write through it.
     */
    SharedPreferences preferences;


    ThemeHelper themeHelper;
    private boolean wifiBlocked = false;
    private boolean resetEnabled = false;
    private boolean rateUsTriggered = false;


    private BillingAgent mBillingAgent;
    private Toolbar toolbar;
    private FrameLayout bannerContainer;



    /**
     * Google Banner Ads
     */
    private com.google.android.gms.ads.AdView adView;
    private LinearLayout adsLayout;

    //ad initializer
    private AdBannerLoader adManager;





    /**
     * Shows only when the rate-us flag is set. The choice is kept under "skipRate" in a separate
     * preferences file, where either button stores "clicked".
     */
    private void showRateDialog(){
        if(rateUsTriggered) {
              String skipRate;
            SharedPreferences prefs = getSharedPreferences("do not show again rate", MODE_PRIVATE);
            skipRate = prefs.getString("skipRate", "not checked");

            final Dialog dialog = new Dialog(this);
            dialog.setContentView(R.layout.rateuslayout);
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            dialog.getWindow().setGravity(Gravity.CENTER);

            Button mButtonToRate = dialog.findViewById(R.id.ratenow);
            Button mButtonCancelRate = dialog.findViewById(R.id.nothanks);

            // Not cancelable, so the dialog closes only through its two buttons.
            dialog.setCancelable(false);
            dialog.show();

            mButtonToRate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SharedPreferences prefs = getSharedPreferences("do not show again rate", MODE_PRIVATE);
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putString("skipRate","clicked");
                    editor.apply();
                    openPlayStore();
                    dialog.dismiss();
                }

            });
            mButtonCancelRate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SharedPreferences prefs = getSharedPreferences("do not show again rate", MODE_PRIVATE);
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putString("skipRate","clicked");
                    editor.apply();
                    dialog.cancel();
                }

            });

            // When the user has already answered, the dialog is dismissed right after being shown.
            if (skipRate.equals("clicked")){
                dialog.dismiss();
            }

         }
    }

    /**
     * Reloads the three flags from the default preferences, mirrors them into PrefsManager, and
     * registers this activity as change listener; onDestroy unregisters it.
     */
    private void syncPreferences() {
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(this);
        wifiBlocked = sharedPref.getBoolean(this.getResources().getString(R.string.pref_wifi_blocker), false);
        resetEnabled = sharedPref.getBoolean(this.getResources().getString(R.string.pref_reSet),false);
        rateUsTriggered = sharedPref.getBoolean("rateUsTriggered", false);
        PrefsManager.setWifiBlocked(wifiBlocked);
        PrefsManager.setResetEnabled(resetEnabled);
        PrefsManager.setRateUsTriggered(rateUsTriggered);
        sharedPref.registerOnSharedPreferenceChangeListener(this);
    }

    private void openPlayStore() {
        try {
            // Tries the store app's market: scheme first; if no activity handles it, the web page
            // for the same package is opened instead.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + this.getPackageName())));
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + this.getPackageName())));
        }
    }

    private void applyLanguage(String lang){
        LocaleUtils.setLocale(this, lang);
    }



    @Override
    public void onTokenConsumed() {
        // Because this activity listens on the default preferences, a change to this key goes
        // through onSharedPreferenceChanged and restarts the activity, so the banner follows the
        // new state.
        preferences.edit().putBoolean(this.getResources().getString(R.string.pref_wifi_blocker), true).apply();
        PrefsManager.setWifiBlocked(true);
        Log.d("MainActivity", "onTokenConsumed");

    }

    @Override
    public void onPremiumOff() {
        // Writes the premium flag as false; the same listener path restarts the activity with the
        // ad banner enabled.
        preferences.edit().putBoolean(this.getResources().getString(R.string.pref_wifi_blocker), false).apply();
        PrefsManager.setWifiBlocked(false);
        Log.d("MainActivity", "onPremiumOff");
    }

    // region Activity Events

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LanguageContextWrapper.wrap(newBase));
    }

    @Override
    public Context getApplicationContext() {
        return super.getApplicationContext();
    }

    @Override
    public void onBackPressed() {


        // Asks for confirmation before leaving; "no" has no listener and only closes the dialog.
        new AlertDialog.Builder(this)
                .setMessage(getResources().getString(R.string.main_back))
                .setNegativeButton(android.R.string.no, null)
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        // Returns RESULT_OK with an EXIT extra set to true to whichever activity
                        // started this one, then closes.
                        setResult(RESULT_OK, new Intent().putExtra("EXIT", true));
                        finish();
                    }
                }).create().show();

    }



    @Override
    protected void onCreate(Bundle savedInstanceState)
    {

        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        themeHelper = new ThemeHelper(this);
        // As on the upgrade screen, the theme must be chosen before super.onCreate inflates
        // anything.
        if (themeHelper.isLightTheme()){
            setTheme(R.style.LightTheme);
        }
        else {
            setTheme(R.style.AppTheme);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        mBillingAgent = new BillingAgent(this,this);
        // The first of three checks on a fresh start, since onStart and onResume each check again.
        mBillingAgent.checkSubscription();

        /**
         * Banner Ads Components
         */
        bannerContainer = findViewById(R.id.bannerContainer);
        adView = new com.google.android.gms.ads.AdView(this);
        adManager = new AdBannerLoader();
        adsLayout = findViewById(R.id.mainActivity_ads_layout);

        // Created and discarded; any effect comes from the constructor alone.
        new ActivityTracker(this);


        // These values from PrefsManager are immediately replaced by syncPreferences, so the
        // banner decision below uses what is stored in the default preferences.
        wifiBlocked = PrefsManager.isWifiBlocked();
        resetEnabled = PrefsManager.isResetEnabled();
        rateUsTriggered = PrefsManager.isRateUsTriggered();



        // Must run before the banner check so that wifiBlocked reflects the stored premium flag.
        syncPreferences();
        FacebookSdk.sdkInitialize(this);
        StartupTasks.Runner.run();
        new ActivityHook(this);


        //Banner
        if(!wifiBlocked) {
            adManager.loadBanner(MainActivity.this, bannerContainer, adView, getResources().getString(R.string.adunit_id));
            adsLayout.setVisibility(View.VISIBLE);
        }


        // App Bar/Toolbar
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // Built and left unused; any setup happens in the helper's constructor.
        ServiceDbHelper dbHelper =
                new ServiceDbHelper(MainActivity.this.getApplicationContext(), null, null, 1);

        FirebaseApp.initializeApp(this);

        /**
         * Paper db
         */
        Paper.init(this);

        /**
         * Apply app language
         */
        String language = Paper.book().read("language");
        if(language == null) {
            Paper.book().write("language", "en");
        }
        applyLanguage(Paper.book().read("language"));

        showRateDialog();

    }

    @Override
    protected void onDestroy() {

        if(mBillingAgent != null){
            mBillingAgent.endConnection();
        }
        // Stops preference changes from restarting an activity that is being destroyed.
        PreferenceManager.getDefaultSharedPreferences(this).unregisterOnSharedPreferenceChangeListener(this);


        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(mBillingAgent != null) {
            mBillingAgent.checkSubscription();
        }

    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // A premium change restarts the activity with the same intent; both
        // overridePendingTransition(0, 0) calls suppress the close and open animations, so the
        // restart is not visible.
        if(key.equals(getString(R.string.pref_wifi_blocker))) {
            wifiBlocked = sharedPreferences.getBoolean(key, false);
            finish();
            overridePendingTransition(0, 0);
            startActivity(getIntent());
            overridePendingTransition(0, 0);

        }

        // Reset and rate-us changes use recreate() instead, which rebuilds this activity in place;
        // for rate-us, the new onCreate then decides whether to show the dialog.
        if(key.equals(getString(R.string.pref_reSet))) {
            resetEnabled = sharedPreferences.getBoolean(key, false);
            recreate();
        }

        if(key.equals("rateUsTriggered")) {
            rateUsTriggered = sharedPreferences.getBoolean(key, false);
            recreate();
        }
    }


    @Override
    protected void onStart() {
        super.onStart();
        if(mBillingAgent != null) {
            mBillingAgent.checkSubscription();
        }
    }
}
