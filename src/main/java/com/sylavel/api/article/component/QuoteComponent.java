/*
 * Shows a quote row by parsing its stored HTML on every bind and reusing TextComponent's holder,
 * which supplies the text view, the link handling and the style.
 */
package com.sylavel.api.article.component;

import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.sylavel.api.article.R;

import app.article.rows.TextStyle;

/**
 * A {@link RowComponent} that displays a quote given as HTML text
 *
 */
public class QuoteComponent extends RowComponent {


    private String quoteText;

    /**
     * The quote's HTML is stored unparsed.
     */
    public QuoteComponent(Context context, String html, TextStyle textStyle) {
        super(context, RowType.QUOTES, R.layout.row_quote, textStyle);
        this.quoteText = html;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder) {
        TextComponent.TextViewHolder viewHolder = (TextComponent.TextViewHolder) holder;
        // API 24 and later pass the compact mode flag, while older versions use the
        // single-argument fromHtml.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            viewHolder.textView.setText(Html.fromHtml(quoteText, Html.FROM_HTML_MODE_COMPACT));
        } else {
            viewHolder.textView.setText(Html.fromHtml(quoteText));
        }
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(View itemView) {
        return new TextComponent.TextViewHolder(itemView, textStyle);
    }

    @Override
    public boolean isFullWidth() {
        return false;
    }
}
