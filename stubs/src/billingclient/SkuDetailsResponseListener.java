/*
 * Stand-in for Google Play billing, which is not rebuilt here (see README). Only the members the
 * app's BillingAgent calls, under the names it calls them. It answers unpaid: setup succeeds, sku
 * details are the ids asked for, no purchase exists and a billing flow ends without one, unless a
 * test records a purchase with BillingClient.recordPurchase.
 */
package billingclient;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.SkuDetails;

import java.util.List;

public interface SkuDetailsResponseListener {
    void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> details);
}
