// Stand-in: Google Mobile Ads is not served to this build. An AdRequest carries no targeting; the
// stand-in AdView answers every request with a failed load.
package com.google.android.gms.ads;

/** One request for an ad, made with {@link Builder}. */
public final class AdRequest {

    /** The error code of a request that found no ad to show. */
    public static final int ERROR_CODE_NO_FILL = 3;

    private AdRequest() {
    }

    /** Builds a default request. */
    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
