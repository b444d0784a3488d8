/*
 * A list row that shows the byline string in the bylineText view of the row_byline layout.
 * Creating the holder applies the row's text style, and binding sets the text.
 */
package com.sylavel.api.article.component;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sylavel.api.article.R;

import app.article.rows.TextStyle;

/**
 * The article's byline as a single line of text, e.g. "By Jane Citizen".
 */
public class BylineRow extends RowComponent {

    private final String byline;

    public BylineRow(Context context, String byline, TextStyle textStyle) {
        super(context, RowType.BYLINE, R.layout.row_byline, textStyle);
        this.byline = byline;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder) {
        ((BylineTextViewHolder) holder).bylineText.setText(byline);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(View itemView) {
        return new BylineTextViewHolder(itemView, textStyle);
    }

    public static class BylineTextViewHolder extends RecyclerView.ViewHolder {
        public final TextView bylineText;

        /**
         * The style is applied once, when the holder is created, so binding only sets the text. A
         * null style leaves the layout's own look.
         */
        public BylineTextViewHolder(View itemView, TextStyle textStyle) {
            super(itemView);
            bylineText = itemView.findViewById(R.id.bylineText);
            if (textStyle != null) {
                textStyle.applyTo(bylineText, 0);
            }
        }
    }
}
