/*
 * Stand-in for the Google Mobile Ads SDK, which is not rebuilt here (see README): the members the
 * app calls, under the names it calls them. No ad is ever served: an interstitial load reports a
 * failure and a banner stays empty.
 */
package com.google.android.gms.ads.initialization;

public interface OnInitializationCompleteListener {
    void onInitializationComplete(InitializationStatus status);
}
