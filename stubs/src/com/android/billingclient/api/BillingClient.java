/*
 * Stand-in for Google Play billing, which is not rebuilt here (see README). Only the members the
 * app's BillingAgent calls, under the names it calls them. It answers unpaid: setup succeeds, sku
 * details are the ids asked for, no purchase exists and a billing flow ends without one, unless a
 * test records a purchase with BillingClient.recordPurchase.
 */
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import billingclient.AcknowledgePurchaseParams;
import billingclient.AcknowledgePurchaseResponseListener;
import billingclient.BillingClientStateListener;
import billingclient.PurchasesResponseListener;
import billingclient.PurchasesUpdatedListener;
import billingclient.SkuDetailsResponseListener;

public class BillingClient {
    public static final int OK = 0;
    public static final int USER_CANCELED = 1;
    public static final int SERVICE_DISCONNECTED = -1;

    private static final List<Purchase> purchases = new ArrayList<>();
    /** The sku of the last billing flow launched, for tests to read. */
    public static String lastFlowSku;

    private final Handler main = new Handler(Looper.getMainLooper());
    private final PurchasesUpdatedListener listener;
    private boolean ready;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    /** Only a test's own call records a purchase; every query after it returns it. */
    public static void recordPurchase(String sku) {
        purchases.add(new Purchase(sku, "token-" + sku));
    }

    public static void clearPurchases() {
        purchases.clear();
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public void startConnection(BillingClientStateListener stateListener) {
        ready = true;
        main.post(() -> stateListener.onBillingSetupFinished(new BillingResult(OK)));
    }

    /** isReady */
    public boolean c() {
        return ready;
    }

    /** endConnection */
    public void b() {
        ready = false;
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener responseListener) {
        List<SkuDetails> details = new ArrayList<>();
        for (String sku : params.skus) {
            details.add(new SkuDetails(sku));
        }
        main.post(() -> responseListener.onSkuDetailsResponse(new BillingResult(ready ? OK : SERVICE_DISCONNECTED), details));
    }

    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        lastFlowSku = params.skuDetails.sku;
        // Always USER_CANCELED with no purchases, even after recordPurchase; recorded purchases
        // reach the app only through queryPurchasesAsync.
        main.post(() -> listener.onPurchasesUpdated(new BillingResult(USER_CANCELED), null));
        return new BillingResult(OK);
    }

    public void queryPurchasesAsync(String type, PurchasesResponseListener responseListener) {
        // The type and readiness are ignored: this reports OK even after endConnection, where Play
        // Billing reports SERVICE_DISCONNECTED.
        List<Purchase> found = new ArrayList<>(purchases);
        main.post(() -> responseListener.onQueryPurchasesResponse(new BillingResult(OK), found));
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener responseListener) {
        for (Purchase purchase : purchases) {
            if (purchase.c().equals(params.token)) {
                purchase.acknowledged = true;
            }
        }
        main.post(() -> responseListener.onAcknowledgePurchaseResponse(new BillingResult(OK)));
    }

    public static class Builder {
        private PurchasesUpdatedListener listener;

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        /** enablePendingPurchases */
        public Builder b() {
            return this;
        }

        /** build */
        public BillingClient a() {
            // There are no checks here; Play Billing's build throws when no listener was set or
            // pending purchases were not enabled.
            return new BillingClient(listener);
        }
    }
}
