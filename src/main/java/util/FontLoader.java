package util;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * Loads typefaces from the app's assets. A font string names a file under assets, for example
 * "fonts/Roboto-Regular.ttf" or "icomoon.ttf". Each file is read once per process and then served
 * from a cache. A name that cannot be loaded gives {@link Typeface#DEFAULT}, so callers can always
 * set the result on a view.
 */
public final class FontLoader {

    private static final String TAG = "FontLoader";
    private static final Map<String, Typeface> CACHE = new HashMap<>();

    private FontLoader() {
    }

    /** Loads the asset font at {@code assetPath}; a null or missing path gives the default face. */
    public static Typeface loadTypeface(Context context, String assetPath) {
        if (context == null || assetPath == null || assetPath.isEmpty()) {
            return Typeface.DEFAULT;
        }
        synchronized (CACHE) {
            Typeface cached = CACHE.get(assetPath);
            if (cached != null) {
                return cached;
            }
            Typeface typeface;
            try {
                typeface = Typeface.createFromAsset(context.getAssets(), assetPath);
            } catch (RuntimeException e) {
                Log.w(TAG, "Font asset not found: " + assetPath, e);
                return Typeface.DEFAULT;
            }
            CACHE.put(assetPath, typeface);
            return typeface;
        }
    }

    /** Same as {@link #loadTypeface(Context, String)}. */
    public static Typeface getTypeface(Context context, String assetPath) {
        return loadTypeface(context, assetPath);
    }

    /** Loads the font whose asset path is held by the string resource {@code fontNameRes}. */
    public static Typeface getTypeface(Context context, int fontNameRes) {
        return getTypefaceFromRes(context, fontNameRes);
    }

    /** Loads the font whose asset path is held by the string resource {@code fontNameRes}. */
    public static Typeface getTypefaceFromRes(Context context, int fontNameRes) {
        if (context == null) {
            return Typeface.DEFAULT;
        }
        return loadTypeface(context, context.getString(fontNameRes));
    }
}
