// Stand-in: Google Mobile Ads is not served to this build. This AdView is a plain FrameLayout that
// keeps its size, unit id and listener, loads no ad, and reports every load as failed (no fill) to
// its listener, posted to the main looper as the real view's callbacks are.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.FrameLayout;

/** A view that would show one banner ad. */
public class AdView extends FrameLayout {

    private static final String TAG = "AdView";

    private AdSize adSize;
    private String adUnitId;
    private AdListener adListener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public AdView(Context context) {
        super(context);
    }

    public AdSize getAdSize() {
        return adSize;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public AdListener getAdListener() {
        return adListener;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * No ad is fetched: after this call returns, the listener set at that moment is told of a
     * failed load on the main looper.
     */
    public void loadAd(AdRequest request) {
        Log.d(TAG, "loadAd unit=" + adUnitId + " size=" + adSize + ": ads are not served (stand-in)");
        final LoadAdError error = new LoadAdError(AdRequest.ERROR_CODE_NO_FILL,
                "No ad to show: ads are not served in this build", "com.google.android.gms.ads");
        mainHandler.post(() -> {
            AdListener listener = adListener;
            if (listener != null) {
                listener.onAdFailedToLoad(error);
            }
        });
    }
}
