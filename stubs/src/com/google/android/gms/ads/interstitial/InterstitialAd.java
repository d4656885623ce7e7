/*
 * Stand-in for the Google Mobile Ads SDK, which is not rebuilt here (see README): the members the
 * app calls, under the names it calls them. No ad is ever served: an interstitial load reports a
 * failure and a banner stays empty.
 */
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;

public class InterstitialAd {
    public static final int NO_FILL = 3;
    private FullScreenContentCallback callback;

    /**
     * Nothing here creates an instance, so load never gives one.
     */
    private InterstitialAd() {
    }

    /** Reports on the main thread, as the SDK does, that no ad was found. */
    public static void load(Context context, String adUnitId, AdRequest request, InterstitialAdLoadCallback loadCallback) {
        new Handler(Looper.getMainLooper()).post(() -> loadCallback.onAdFailedToLoad(new LoadAdError(NO_FILL, "No ad is served here")));
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    public void show(Activity activity) {
        if (callback != null) {
            callback.onAdFailedToShowFullScreenContent(new AdError(NO_FILL, "No ad is served here"));
        }
    }
}
