// Stand-in: Google Mobile Ads is not served to this build. This AdSize only names the sizes the app
// asks for; no ad is ever drawn at them.
package com.google.android.gms.ads;

/** A requested ad size in density-independent pixels. */
public final class AdSize {

    /** The 300x250 medium rectangle. */
    public static final AdSize MEDIUM_RECTANGLE = new AdSize(300, 250);

    private final int width;
    private final int height;

    private AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public String toString() {
        return width + "x" + height;
    }
}
