/*
 * Stand-in for Google Play billing, which is not rebuilt here (see README). Only the members the
 * app's BillingAgent calls, under the names it calls them. It answers unpaid: setup succeeds, sku
 * details are the ids asked for, no purchase exists and a billing flow ends without one, unless a
 * test records a purchase with BillingClient.recordPurchase.
 */
package com.android.billingclient.api;

public class Purchase {
    public static final int PURCHASED = 1;
    final String sku;
    private final String token;
    boolean acknowledged;

    Purchase(String sku, String token) {
        this.sku = sku;
        this.token = token;
    }

    /** getPurchaseState */
    public int b() {
        // Always PURCHASED; Play Billing can also report PENDING.
        return PURCHASED;
    }

    /** getPurchaseToken */
    public String c() {
        return token;
    }

    /** isAcknowledged */
    public boolean e() {
        return acknowledged;
    }
}
