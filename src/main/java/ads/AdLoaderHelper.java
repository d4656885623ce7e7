package ads;

import android.content.Context;

import androidx.annotation.RecentlyNonNull;

import com.google.android.gms.internal.ads.d2_2;
import com.google.android.gms.internal.ads.si;

import com.google.android.gms.ads.AdRequest;

/**
 * Wraps a d2_2 result and exposes its string through getResponseInfo.
 */
public class AdLoaderHelper {

    private final d2_2 delegate;

    public AdLoaderHelper(d2_2 delegate) {
        this.delegate = delegate;
    }

    /**
     * Returns the string held by the wrapped result.
     */
    @RecentlyNonNull
    public String getResponseInfo() {
        return delegate.a();
    }

    /**
     * Starts a load and reports the result to the callback.
     *
     * @param context        A {@link Context} that is used for the load.
     * @param adOption       The option handed to the loader.
     * @param adRequest      The request to send, or null for none.
     * @param adLoadCallback The listener that receives the result.
     */
    public static void loadAd(
            @RecentlyNonNull Context context,
            @RecentlyNonNull com.google.android.gms.ads.b_2 adOption,
            AdRequest adRequest,
            @RecentlyNonNull LoadCallback adLoadCallback) {
        // A null request is passed on as null rather than converted; the si loader receives the
        // callback through b.
        new si(
                context,
                adOption,
                adRequest == null ? null : adRequest.toInternal())
                .b(adLoadCallback);
    }
}
