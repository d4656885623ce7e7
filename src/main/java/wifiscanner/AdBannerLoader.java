/*
 * Sets up an adaptive anchored banner inside a container and starts loading it. The banner is
 * sized from the container's width in dp.
 */
package wifiscanner;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class AdBannerLoader {

    private AdSize computeAdSize(Activity activity, FrameLayout adContainer) {
        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        // The width is 0 before layout, so in that case the display width is used.
        float widthPixels = adContainer.getWidth();
        if (widthPixels == 0) {
            widthPixels = outMetrics.widthPixels;
        }

        float density = outMetrics.density;
        // Converts pixels to dp; for example 1080 px at density 2.75 gives 392 dp.
        int adWidth = (int) (widthPixels / density);

        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, adWidth);
    }

    public void loadBanner(
            Context context,
            FrameLayout adContainer,
            AdView adView,
            String adUnitId
    ) {
        adView.setAdUnitId(adUnitId);
        adContainer.addView(adView);
        // context must be an Activity, or this cast throws ClassCastException. The view is added
        // to the container before its size is computed.
        adView.setAdSize(computeAdSize((Activity) context, adContainer));

        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }
}
