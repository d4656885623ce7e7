/*
 * Checks that BillingAgent launches no purchase flow until SKU details have arrived, and that
 * subscription checks report back through PurchaseListener. BillingClient here exposes static
 * fields for the last launched flow's SKU and the stored purchases. They are reset before each
 * test, and the listener's counters count each callback.
 */
package org.lanmetix.hackunalite.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;

import com.android.billingclient.api.BillingClient;

import callbacks.PurchaseListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class BillingAgentTest {
    private int subscribed;
    private int notSubscribed;
    /**
     * Each callback only counts, so a test can assert how many times each outcome fired.
     */
    private final PurchaseListener listener = new PurchaseListener() {
        @Override
        public void onTokenConsumed() {
            subscribed++;
        }

        @Override
        public void onPremiumOff() {
            notSubscribed++;
        }
    };
    private BillingAgent agent;

    @Before
    public void connect() {
        // Static state survives between tests, so it is cleared before a new agent connects.
        BillingClient.clearPurchases();
        BillingClient.lastFlowSku = null;
        agent = new BillingAgent(Robolectric.buildActivity(Activity.class).get(), listener);
    }

    @Test
    public void noFlowStartsBeforeSkuDetailsArrive() {
        // Both calls come before the main looper has run, so no SKU details exist yet and neither
        // may launch a flow.
        agent.purchaseMonthly();
        agent.purchaseYearly();
        assertNull(BillingClient.lastFlowSku);
        // Running the main looper delivers the results the agent is waiting on, after which
        // purchases can launch.
        ShadowLooper.idleMainLooper();
        agent.purchaseMonthly();
        // Each purchase method launches the flow for its own SKU, so monthly and yearly give
        // different ids.
        assertEquals("subs1", BillingClient.lastFlowSku);
        agent.purchaseYearly();
        assertEquals("yearly_subs1", BillingClient.lastFlowSku);
    }

    @Test
    public void subscriptionQueryAnswersThroughTheCallback() {
        ShadowLooper.idleMainLooper();
        agent.checkSubscription();
        ShadowLooper.idleMainLooper();
        // With no stored purchase the check reports premium off exactly once.
        assertEquals(1, notSubscribed);
        assertEquals(0, subscribed);
        // After a yearly purchase is recorded, the next check reports a consumed token, and the
        // off counter stays at 1.
        BillingClient.recordPurchase("yearly_subs1");
        agent.checkSubscription();
        ShadowLooper.idleMainLooper();
        assertEquals(1, subscribed);
        assertEquals(1, notSubscribed);
    }
}
