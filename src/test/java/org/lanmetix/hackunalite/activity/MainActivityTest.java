/*
 * Checks the main dashboard: what a fresh install shows and stores, how the score sets the status
 * text, shield and color, where each row leads, the exit dialog on back, and the rate dialog.
 * Before each test, the PrefsManager premium flag and the BillingClient purchases are reset, and
 * StartApp.network is called with two loopback addresses and HomeWifi. open() builds the screen
 * and idles the main looper so that posted work, such as the subscription check, has run.
 * dashboard() reaches the HackerTabFragment whose updateStatus drives the status views.
 */
package org.lanmetix.hackunalite.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.db.BlockerSettings;

import com.android.billingclient.api.BillingClient;

import host.StartApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.lanmetix.hackunalite.R;
import org.lanmetix.hackunalite.fragment.HackerTabFragment;
import org.lanmetix.hackunalite.util.PrefsManager;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * Static state outlives a single test, so the premium flag and purchases are reset before
     * every test, as a new process would have them.
     */
    @Before
    public void freshProcess() throws Exception {
        PrefsManager.setWifiBlocked(false);
        BillingClient.clearPurchases();
        StartApp.network("127.0.0.1", "127.0.0.2", "HomeWifi");
    }

    /**
     * Idling after setup lets posted work finish before a test reads the views or the started
     * activities.
     */
    private MainActivity open() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        ShadowLooper.idleMainLooper();
        return main;
    }

    private static HackerTabFragment dashboard(MainActivity main) {
        return (HackerTabFragment) main.getSupportFragmentManager().findFragmentById(R.id.dashboard);
    }

    @Test
    public void aFreshInstallOpensTheDashboardWithAnEmptyAdRowAndStaysFree() {
        MainActivity main = open();
        assertEquals(View.VISIBLE, main.findViewById(R.id.mainActivity_ads_layout).getVisibility());
        // The banner container's first child holds no views, so the ad row is shown empty.
        assertEquals(0, ((ViewGroup) ((ViewGroup) main.findViewById(R.id.bannerContainer)).getChildAt(0)).getChildCount());
        assertEquals(View.VISIBLE, main.findViewById(R.id.hackertab_ads_layout).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.premium_icon_layout).getVisibility());
        // The default passed here is true, so reading false shows the screen stored the flag as
        // free.
        assertFalse(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("pref_wifi_blocker", true));
        // The first stored premium flag counts as a change, which restarts the screen.
        assertEquals(MainActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // A fresh BlockerSettings instance reads the saved progress, 0 on a fresh install, which
        // the level text shows as 0%.
        assertEquals(0, new BlockerSettings(app, null, null, 1).getProgressNow());
        assertEquals("0%", ((TextView) main.findViewById(R.id.levelTxt)).getText().toString());
        assertEquals(main.getString(R.string.dangerStat), ((TextView) main.findViewById(R.id.statusAll)).getText().toString());
        assertEquals("+0", ((TextView) main.findViewById(R.id.heart)).getText().toString());
        assertEquals(R.drawable.battery100new, shadowOf(((ImageView) main.findViewById(R.id.battery)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void theScoreSetsTheStatusAt40And85() {
        MainActivity main = open();
        HackerTabFragment tab = dashboard(main);
        TextView status = main.findViewById(R.id.statusAll);
        ImageView shield = main.findViewById(R.id.myShield);
        // Each case is a score followed by the status text, shield drawable and text color
        // expected for it. 40 and below is danger, 41 to 84 risky, and 85 up secure, so the cases
        // sit on both sides of each boundary.
        int[][] cases = {{40, R.string.dangerStat, R.drawable.skull2, R.color.unsecure},
                {41, R.string.riskyStat, R.drawable.good2, R.color.colorPrimary},
                {84, R.string.riskyStat, R.drawable.good2, R.color.colorPrimary},
                {85, R.string.secureStat, R.drawable.fire2, R.color.colorPrimary}};
        for (int[] c : cases) {
            tab.updateStatus(c[0]);
            assertEquals(main.getString(c[1]), status.getText().toString());
            assertEquals(c[2], shadowOf(shield.getDrawable()).getCreatedFromResId());
            assertEquals(main.getColor(c[3]), status.getCurrentTextColor());
        }
    }

    @Test
    public void eachRowOpensItsScreen() {
        MainActivity main = open();
        // rows and targets pair by index; getNextStartedActivity takes each started intent off the
        // queue, so each check sees only the intent from its own click.
        int[] rows = {R.id.wifiLinear, R.id.wifiScanner, R.id.goToViewHackers, R.id.settings_layout};
        Class<?>[] targets = {WiFiPolice.class, WiFiScanner.class, BustedHacker.class, Settings.class};
        for (int i = 0; i < rows.length; i++) {
            main.findViewById(rows[i]).performClick();
            assertEquals(targets[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
        // The profile icon opens a web page through ACTION_VIEW rather than a screen of the app.
        main.findViewById(R.id.profileIcon_row).performClick();
        Intent profile = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, profile.getAction());
        assertEquals("https://news.example/profile", profile.getDataString());
    }

    @Test
    public void backAsksBeforeExiting() {
        // Stored already, so the subscription check changes nothing and the screen stays.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("pref_wifi_blocker", false).commit();
        MainActivity main = open();
        // Back does not finish at once; it shows an AlertDialog whose negative button only closes
        // it.
        main.onBackPressed();
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        ask.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(ask.isShowing());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(main.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(main).getResultCode());
        assertTrue(shadowOf(main).getResultIntent().getBooleanExtra("EXIT", false));
    }

    @Test
    public void theRateDialogShowsUntilAButtonIsPressed() {
        // This stored flag makes the screen show the rate dialog when it opens.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("rateUsTriggered", true).commit();
        MainActivity main = open();
        Dialog rate = ShadowDialog.getLatestDialog();
        assertTrue(rate.isShowing());
        // Rate now opens the store page, closes the dialog and writes "clicked" under skipRate,
        // which keeps the dialog from showing again.
        rate.findViewById(R.id.ratenow).performClick();
        assertEquals("market://details?id=org.lanmetix.hackunalite", shadowOf(main).getNextStartedActivity().getDataString());
        assertFalse(rate.isShowing());
        SharedPreferences skip = app.getSharedPreferences("do not show again rate", Context.MODE_PRIVATE);
        assertEquals("clicked", skip.getString("skipRate", null));

        // A second screen reads the skipRate entry, so whatever dialog is latest is not showing.
        open();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
