package com.sylavel.api.article.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * The article's text view. Its size is set in raw pixels by the article's text styles
 * ({@code TextStyle.applyTo}), which add the reader's text-size step to each style's size.
 */
public class ScaledTextSizeTextView extends AppCompatTextView {

    public ScaledTextSizeTextView(Context context) {
        super(context);
    }

    public ScaledTextSizeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScaledTextSizeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
