/*
 * Stand-in for the Google Mobile Ads SDK, which is not rebuilt here (see README): the members the
 * app calls, under the names it calls them. No ad is ever served: an interstitial load reports a
 * failure and a banner stays empty.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    public AdView(Context context) {
        super(context);
    }

    /** No ad is requested, so the unit id is not kept. */
    public void setAdUnitId(String adUnitId) {
    }

    public void setAdSize(AdSize adSize) {
    }

    /** No ad is served, so the banner stays empty. */
    public void loadAd(AdRequest request) {
    }
}
