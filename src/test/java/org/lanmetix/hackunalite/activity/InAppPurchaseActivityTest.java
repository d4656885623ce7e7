/*
 * Checks the plan screen for a user with no purchase and for one with an active subs1
 * subscription. Purchases go through the static record in BillingClient, which each test clears
 * first. A free user gets three pager cards, plan choices and an upgrade button that launches the
 * checked plan's SKU. A subscriber gets four cards starting with the activated card, the
 * manage-subscription row, and pref_wifi_blocker stored as true. A recreation checks that the
 * chosen card is kept.
 */
package org.lanmetix.hackunalite.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.android.billingclient.api.BillingClient;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.lanmetix.hackunalite.R;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class InAppPurchaseActivityTest {

    @Before
    public void unpaid() {
        BillingClient.clearPurchases();
        BillingClient.lastFlowSku = null;
    }

    @Test
    public void freeUserPicksAPlanAndTheFlowEndsUnpaid() {
        InAppPurchaseActivity screen = Robolectric.setupActivity(InAppPurchaseActivity.class);
        assertEquals(3, ((ViewPager) screen.findViewById(R.id.viewPager2)).getAdapter().getCount());
        assertEquals(3, ((ViewGroup) ((ViewGroup) screen.findViewById(R.id.dot2)).getChildAt(0)).getChildCount());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.radiobuttongroup2).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.manage_subs_layout2).getVisibility());

        // With no radio button checked, the upgrade click launches no flow, so lastFlowSku stays
        // null; option a then maps to yearly_subs1 and option b to subs1.
        View upgrade = screen.findViewById(R.id.upgrade2);
        upgrade.performClick();
        assertNull(BillingClient.lastFlowSku);
        RadioGroup plans = screen.findViewById(R.id.radiobuttongroup2);
        plans.check(R.id.rb_option_a2);
        upgrade.performClick();
        assertEquals("yearly_subs1", BillingClient.lastFlowSku);
        plans.check(R.id.rb_option_b2);
        upgrade.performClick();
        assertEquals("subs1", BillingClient.lastFlowSku);
        // Idling runs whatever the screen posted after the flow; with no purchase recorded, the
        // screen must stay free.
        ShadowLooper.idleMainLooper();

        // The default passed here is true, so reading false shows the screen stored false itself
        // rather than leaving the key unset.
        assertFalse(PreferenceManager.getDefaultSharedPreferences(screen).getBoolean("pref_wifi_blocker", true));
        assertEquals(3, ((ViewPager) screen.findViewById(R.id.viewPager2)).getAdapter().getCount());
    }

    @Test
    public void anActiveSubscriptionTurnsTheScreenPremium() {
        BillingClient.recordPurchase("subs1");
        ActivityController<InAppPurchaseActivity> controller = Robolectric.buildActivity(InAppPurchaseActivity.class).setup();
        // The purchase check answers through the main looper, so it must run before the preference
        // and views are read.
        ShadowLooper.idleMainLooper();
        InAppPurchaseActivity screen = controller.get();
        // The default passed here is false, so true can only come from the screen storing it.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).getBoolean("pref_wifi_blocker", false));
        ViewPager pager = screen.findViewById(R.id.viewPager2);
        // The extra fourth card is the activated card, placed first.
        assertEquals(4, pager.getAdapter().getCount());
        assertEquals(screen.getString(R.string.ss_premium_activated), ((TextView) pager.getChildAt(0).findViewById(R.id.titleTv)).getText().toString());
        assertEquals(View.GONE, screen.findViewById(R.id.radiobuttongroup2).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.upgradebutton_layout2).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.manage_subs_layout2).getVisibility());
        // On the third card the screen is recreated, as on a rotation: the pager rebuilds that page first.
        pager.setCurrentItem(2, false);
        controller.recreate();
        ShadowLooper.idleMainLooper();
        assertEquals(2, ((ViewPager) controller.get().findViewById(R.id.viewPager2)).getCurrentItem());
    }
}
