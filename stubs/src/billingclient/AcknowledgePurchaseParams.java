/*
 * Stand-in for Google Play billing, which is not rebuilt here (see README). Only the members the
 * app's BillingAgent calls, under the names it calls them. It answers unpaid: setup succeeds, sku
 * details are the ids asked for, no purchase exists and a billing flow ends without one, unless a
 * test records a purchase with BillingClient.recordPurchase.
 */
package billingclient;

public class AcknowledgePurchaseParams {
    public final String token;

    private AcknowledgePurchaseParams(String token) {
        this.token = token;
    }

    /** newBuilder */
    public static Builder b() {
        return new Builder();
    }

    public static class Builder {
        private String token;

        /** setPurchaseToken */
        public Builder b(String token) {
            this.token = token;
            return this;
        }

        /** build */
        public AcknowledgePurchaseParams a() {
            // A missing token stays null here; Play Billing's build throws instead.
            return new AcknowledgePurchaseParams(token);
        }
    }
}
