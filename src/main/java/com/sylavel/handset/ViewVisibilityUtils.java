package com.sylavel.handset;

import android.view.View;

/** Shows and hides views. */
public final class ViewVisibilityUtils {

    private ViewVisibilityUtils() {
    }

    /** Makes the view visible, or takes it out of the layout (GONE). */
    public static void setVisible(View view, boolean visible) {
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
