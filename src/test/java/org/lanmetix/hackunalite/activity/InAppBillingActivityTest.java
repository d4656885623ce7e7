/*
 * Checks the billing screen before and after a purchase, using the static purchase record and
 * lastFlowSku of BillingClient, which the test reads and sets directly. After recordPurchase, the
 * same controller is paused and resumed so the screen sees the new purchase. Back then leads to
 * MainActivity.
 */
package org.lanmetix.hackunalite.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.android.billingclient.api.BillingClient;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.lanmetix.hackunalite.R;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class InAppBillingActivityTest {

    /**
     * The purchase record and the last launched SKU are static, so they are cleared before each
     * test; otherwise one test's purchase would carry into the next.
     */
    @Before
    public void unpaid() {
        BillingClient.clearPurchases();
        BillingClient.lastFlowSku = null;
    }

    @Test
    public void freeUntilAPurchaseThenActivatedAndBackReturnsHome() {
        ActivityController<InAppBillingActivity> controller = Robolectric.buildActivity(InAppBillingActivity.class).setup();
        InAppBillingActivity free = controller.get();
        assertTrue(free.findViewById(R.id.wbprem1).isEnabled());
        assertEquals(View.VISIBLE, free.findViewById(R.id.purchasebuttons2).getVisibility());
        assertEquals(View.GONE, free.findViewById(R.id.activatedprem2).getVisibility());
        // This button starts the purchase flow for the yearly plan.
        free.findViewById(R.id.wbprem3A).performClick();
        assertEquals("yearly_subs1", BillingClient.lastFlowSku);

        BillingClient.recordPurchase("subs1");
        // The resume makes the screen query purchases again; idling the main looper delivers the
        // answer before the views are read.
        controller.pause().resume();
        ShadowLooper.idleMainLooper();
        InAppBillingActivity premium = controller.get();
        assertEquals(View.VISIBLE, premium.findViewById(R.id.activatedprem2).getVisibility());
        assertFalse(premium.findViewById(R.id.activatedprem2).isEnabled());
        assertEquals(View.INVISIBLE, premium.findViewById(R.id.purchasebuttons2).getVisibility());

        premium.onBackPressed();
        Intent home = shadowOf(premium).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        // Only the CLEAR_TOP bit is masked out, so any other flags on the intent do not affect the
        // check.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);
    }
}
