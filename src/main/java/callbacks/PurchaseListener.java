package callbacks;

/**
 * Billing results for the upgrade screens: onTokenConsumed when a subscription is active,
 * onPremiumOff when none is.
 */
public interface PurchaseListener {
    void onTokenConsumed();

    /**
     * Called when no subscription is active.
     */
    void onPremiumOff();
}
