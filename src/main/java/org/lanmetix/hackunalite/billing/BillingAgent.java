/*
 * Wraps a Play Billing client for two subscription products. The constructor builds and connects
 * the client, and a successful setup queries the details of both products into skuDetailsList.
 * purchaseMonthly and purchaseYearly launch a purchase flow on the host activity using those
 * stored details, and results come back through onPurchasesUpdated. That method passes purchases
 * whose b() is 1 to the PurchaseListener and acknowledges those whose e() is false.
 * checkSubscription asks the client for existing subscriptions and tells the listener whether any
 * exist.
 */
package org.lanmetix.hackunalite.billing;

import android.app.Activity;

import androidx.appcompat.app.AppCompatActivity;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import billingclient.AcknowledgePurchaseParams;
import billingclient.AcknowledgePurchaseResponseListener;
import billingclient.BillingClientStateListener;
import billingclient.PurchasesResponseListener;
import billingclient.PurchasesUpdatedListener;
import billingclient.SkuDetailsResponseListener;
import callbacks.PurchaseListener;

/**
 * Although it extends AppCompatActivity, it works as a helper: client calls that need an activity
 * use the one passed to the constructor, and this object is registered as the client's purchase
 * listener.
 */
public class  BillingAgent extends AppCompatActivity implements PurchasesUpdatedListener {
    private final Activity activity;
    private BillingClient billingClient;
    private final PurchaseListener purchaseCallback;
    private AcknowledgePurchaseResponseListener acknowledgeListener;

    /**
     * Both product ids go into one details query; the purchase methods pick results by position in
     * the returned list, not by these ids.
     */
    private final List<String> subsSkuIds = Arrays.asList("subs1", "yearly_subs1");
    /**
     * Holds the latest successful details result and stays empty until a query succeeds, which
     * keeps both purchase methods inert.
     */
    private final ArrayList skuDetailsList = new ArrayList();

    public BillingAgent(final Activity hostActivity, final PurchaseListener pc) {
        activity = hostActivity;
        purchaseCallback = pc;
        startConnection();

        acknowledgeListener = new AcknowledgePurchaseResponseListener() {
            @Override
            public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
                // Nothing to do once the purchase is acknowledged
            }
        };
    }

    private void startConnection() {
        // Registering this object as the listener routes purchase results to onPurchasesUpdated;
        // each call builds a new client and replaces the field.
        billingClient = BillingClient.newBuilder(activity).setListener(this).b().a();

        billingClient.startConnection(
                new BillingClientStateListener() {
                    @Override
                    public void onBillingSetupFinished(BillingResult billingResult) {
                        if (billingResult != null) {
                            // Only a result whose a() is 0 starts the details query; any other
                            // value leaves skuDetailsList unchanged.
                            if (billingResult.a() == 0) {
                                // The BillingClient is ready.
                                querySkuDetails();
                            }
                        }
                    }

                    @Override
                    public void b() {
                        // Try to start again
                        startConnection();
                    }
                }
        );
    }

    private void querySkuDetails() {
        // Skipped when c() is false, so no details are fetched and the purchase methods stay
        // no-ops.
        if (billingClient.c()) {
            SkuDetailsParams params = SkuDetailsParams.c()
                    .setSkusList(subsSkuIds)
                    .setType("subs")
                    .a();

            billingClient.querySkuDetailsAsync(
                    params,
                    new SkuDetailsResponseListener() {
                        @Override
                        public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> list) {
                            if (billingResult.a() == 0) {
                                // Clearing before adding keeps repeated successful queries from
                                // stacking duplicates; a failed query keeps the previous contents.
                                skuDetailsList.clear();
                                skuDetailsList.addAll(list);
                            }
                        }
                    }
            );
        }
    }

    private void handlePurchase(Purchase purchase) {
        // Payment was completed successfully (purchase state 1)
        if (purchase.b() == 1) {
            // Grant user with services here
            purchaseCallback.onTokenConsumed();
        }
        // Acknowledgement is requested whenever e() is false, independently of the b() check
        // above, using the value from purchase.c().
        if (!purchase.e()) {
            AcknowledgePurchaseParams params = AcknowledgePurchaseParams.b()
                    .b(purchase.c())
                    .a();
            billingClient.acknowledgePurchase(params, acknowledgeListener);
        }
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        // A non-zero a() or a null list drops the update; otherwise each purchase is handled in
        // list order.
        if (billingResult.a() == 0 && purchases != null) {
            for (Purchase purchase : purchases) {
                handlePurchase(purchase);
            }
        }
    }

    public final void endConnection() {
        billingClient.b();
    }

    public void checkSubscription() {
        billingClient.queryPurchasesAsync("subs",
                new PurchasesResponseListener() {
                    @Override
                    public void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> purchases) {
                        // When a() is non-zero neither callback fires, so the listener keeps
                        // whatever state it last had.
                        if (billingResult.a() == 0) {
                            if (purchases.size() > 0) {
                                // User has at least one subscription
                                purchaseCallback.onTokenConsumed();
                            } else {
                                purchaseCallback.onPremiumOff();
                            }
                        }
                    }
                });
    }

    public void purchaseMonthly() {
        // Uses index 0 of the returned details; with an empty list the request is silently
        // ignored.
        if (skuDetailsList.size() > 0) {
            BillingFlowParams purchaseParams = BillingFlowParams.b()
                    .setSkuDetails((SkuDetails) skuDetailsList.get(0))
                    .a();
            billingClient.launchBillingFlow(activity, purchaseParams);
        }
    }

    public void purchaseYearly() {
        // Needs at least two entries because the second returned detail is used; with only one,
        // nothing happens.
        if (skuDetailsList.size() > 1) {
            BillingFlowParams purchaseParams = BillingFlowParams.b()
                    .setSkuDetails((SkuDetails) skuDetailsList.get(1))
                    .a();
            billingClient.launchBillingFlow(activity, purchaseParams);
        }
    }
}
