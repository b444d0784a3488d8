// Stand-in: Google Mobile Ads is not served to this build. Callers subclass this listener to hear
// about ad loads; the stand-in AdView only ever reports failed loads.
package com.google.android.gms.ads;

import android.util.Log;

/** Told what happened to an {@link AdView}'s load. Subclasses override what they care about. */
public class AdListener {

    private static final String TAG = "AdListener";

    /** Called on the main thread when a load ends without an ad. By default the error is logged. */
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        Log.d(TAG, "ad failed to load: " + loadAdError);
    }
}
