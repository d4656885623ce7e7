/*
 * Stand-in for Google Play billing, which is not rebuilt here (see README). Only the members the
 * app's BillingAgent calls, under the names it calls them. It answers unpaid: setup succeeds, sku
 * details are the ids asked for, no purchase exists and a billing flow ends without one, unless a
 * test records a purchase with BillingClient.recordPurchase.
 */
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.List;

public class SkuDetailsParams {
    final List<String> skus;

    private SkuDetailsParams(List<String> skus) {
        this.skus = skus;
    }

    /** newBuilder */
    public static Builder c() {
        return new Builder();
    }

    public static class Builder {
        private List<String> skus = new ArrayList<>();

        public Builder setSkusList(List<String> skus) {
            this.skus = new ArrayList<>(skus);
            return this;
        }

        /** Every sku here is a subscription, so the type is not kept. */
        public Builder setType(String type) {
            return this;
        }

        /** build */
        public SkuDetailsParams a() {
            // This builds with no type set, where Play Billing throws.
            return new SkuDetailsParams(skus);
        }
    }
}
