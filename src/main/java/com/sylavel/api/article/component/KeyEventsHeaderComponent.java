/*
 * Renders a key-events header row for rolling coverage: one title from the constructor, shown in
 * the bold Charter font, with a null text style passed up.
 */
package com.sylavel.api.article.component;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sylavel.api.article.R;

import util.FontLoader;

public class KeyEventsHeaderComponent extends RowComponent {
    String title;

    public KeyEventsHeaderComponent(Context context, String title) {
        super(context, RowType.ROLLING_COV_KEYEVENTS_HEADER, R.layout.row_rolcov_keyevents_header, null);
        this.title = title;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder) {
        KeyEventsHeaderViewHolder headerViewHolder = (KeyEventsHeaderViewHolder) holder;
        headerViewHolder.titleView.setText(title);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(View itemView) {
        return new KeyEventsHeaderViewHolder(itemView);
    }

    @Override
    public boolean isFullWidth() {
        return false;
    }

    /**
     * The font is set once per inflated view, so each bind only changes the title text.
     */
    public static class KeyEventsHeaderViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;

        public KeyEventsHeaderViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.title);

            titleView.setTypeface(FontLoader.loadTypeface(
                    itemView.getContext(),
                    itemView.getContext().getString(R.string.font_charter_bold)));
        }
    }
}
