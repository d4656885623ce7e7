/*
 * Stand-in for the Google Mobile Ads SDK, which is not rebuilt here (see README): the members the
 * app calls, under the names it calls them. No ad is ever served: an interstitial load reports a
 * failure and a banner stays empty.
 */
package ads;

import com.google.android.gms.ads.AdError;

public abstract class FullScreenContentCallback {
    /** onAdDismissedFullScreenContent */
    public void a() {
    }

    /** onAdShowedFullScreenContent */
    public void d() {
    }

    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }
}
