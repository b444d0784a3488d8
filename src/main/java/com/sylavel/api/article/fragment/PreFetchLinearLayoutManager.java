package com.sylavel.api.article.fragment;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A vertical {@link LinearLayoutManager} that lays out rows beyond the visible area, so rows such
 * as embeds are created and loaded before they scroll into view.
 */
public class PreFetchLinearLayoutManager extends LinearLayoutManager {

    private final int extraLayoutSpace;

    /**
     * @param extraLayoutSpace pixels laid out beyond each end of the visible area
     */
    public PreFetchLinearLayoutManager(Context context, int extraLayoutSpace) {
        super(context);
        this.extraLayoutSpace = extraLayoutSpace;
    }

    @Override
    protected void calculateExtraLayoutSpace(@NonNull RecyclerView.State state, @NonNull int[] extraLayoutSpace) {
        extraLayoutSpace[0] = this.extraLayoutSpace;
        extraLayoutSpace[1] = this.extraLayoutSpace;
    }
}
