// Stand-in: Google Mobile Ads is not served to this build. The stand-in AdView hands one of these to
// its listener for every load, since no ad can be fetched.
package com.google.android.gms.ads;

/** Why an ad failed to load. */
public final class LoadAdError {

    private final int code;
    private final String message;
    private final String domain;

    public LoadAdError(int code, String message, String domain) {
        this.code = code;
        this.message = message;
        this.domain = domain;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getDomain() {
        return domain;
    }

    @Override
    public String toString() {
        return "LoadAdError{code=" + code + ", message=" + message + ", domain=" + domain + "}";
    }
}
