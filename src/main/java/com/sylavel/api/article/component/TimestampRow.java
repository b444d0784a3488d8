/*
 * Shows one already formatted timestamp string in a TextView: the constructor stores it with the
 * TIME_POSTED type, the holder applies the text style once when it is made, and each bind sets the
 * text and hides the view when the string is null or empty.
 */
package com.sylavel.api.article.component;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sylavel.api.article.R;

import app.article.rows.TextStyle;

/**
 * The time the article was posted, as already formatted text.
 */
public class TimestampRow extends RowComponent {

    private final String timestamp;

    public TimestampRow(Context context, String timestamp, TextStyle textStyle) {
        super(context, RowType.TIME_POSTED, R.layout.row_timestamp, textStyle);
        this.timestamp = timestamp;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder) {
        TextView view = ((TimestampViewHolder) holder).timestampText;
        view.setText(timestamp);
        // A null or empty timestamp sets GONE so the row takes no space; any text sets VISIBLE,
        // undoing a GONE left on a reused holder by an earlier bind.
        view.setVisibility(timestamp == null || timestamp.isEmpty() ? View.GONE : View.VISIBLE);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(View itemView) {
        return new TimestampViewHolder(itemView, textStyle);
    }

    public static class TimestampViewHolder extends RecyclerView.ViewHolder {
        public final TextView timestampText;

        public TimestampViewHolder(View itemView, TextStyle textStyle) {
            super(itemView);
            timestampText = itemView.findViewById(R.id.timestampText);
            // The style may be null; when given it is applied once here at holder creation, not on
            // each bind.
            if (textStyle != null) {
                textStyle.applyTo(timestampText, 0);
            }
        }
    }
}
