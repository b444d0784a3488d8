/*
 * Turns an HTML string into styled text once, at construction, and sets that text on each bind,
 * using the same holder type as QuoteComponent. Span tags are renamed so that ColorTagHandler
 * receives them, and newline, paragraph and tab markup is rewritten before parsing.
 */
package com.sylavel.api.article.component;

import android.content.Context;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.sylavel.api.article.R;
import com.sylavel.api.article.views.ScaledTextSizeTextView;

import html.ColorTagHandler;
import app.article.rows.TextStyle;

/**
 * A {@link RowComponent} that contains HTML to show text on screen
 *
 */
public class TextComponent extends RowComponent {
    /**
     * Stays null when text is null, and bind then sets null text.
     */
    private CharSequence spannedText;
    private String text;

    public TextComponent(Context context, String text, TextStyle textStyle, RowType rowType) {
        super(context, rowType, R.layout.rowtextview, textStyle);
        this.text = text;
        buildSpannedText();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder) {
        TextComponent.TextViewHolder textViewHolder = (TextComponent.TextViewHolder) holder;

        textViewHolder.textView.setText(spannedText);
    }


    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(View itemView) {
        return new TextComponent.TextViewHolder(itemView, textStyle);
    }


    /**
     * Rewrites text in place; a second call would rename the tags again, for example to
     * "<span-tag-handler-tag-handler", so it runs once, from the constructor.
     */
    public void buildSpannedText() {
        if (text != null) {
            // Renamed span tags are unknown to Html, so fromHtml hands them to ColorTagHandler
            // along with the news_blue colour.
            text = text.replaceAll("<span", "<span-tag-handler").replaceAll("</span>", "</span-tag-handler>");
            // Newlines and closing paragraphs become <br>, opening <p> is dropped, and tabs become
            // four spaces. For example, "a\tb</p>" becomes "a&nbsp;&nbsp;&nbsp;&nbsp;b<br>". Null
            // text leaves spannedText null.
            spannedText = Html.fromHtml(text.replace("\n", "<br>").replaceAll("<p>", "").replaceAll("</p>", "<br>").replace("\t", "&nbsp;&nbsp;&nbsp;&nbsp;"), null, new ColorTagHandler(context.getResources().getColor(R.color.news_blue)));
        }
    }

    @Override
    public boolean isFullWidth() {
        return false;
    }


    /**
     * The {@link RecyclerView.ViewHolder} implementation for this component
     */
    public static class TextViewHolder extends RecyclerView.ViewHolder {

        public ScaledTextSizeTextView textView;

        public TextViewHolder(View itemView, TextStyle textStyle) {
            super(itemView);
            textView = itemView.findViewById(R.id.rowText);
            // LinkMovementMethod makes links in the parsed HTML tappable.
            textView.setMovementMethod(new LinkMovementMethod());
            if (textStyle != null) {
                // The style is applied with argument 2, which QuoteComponent rows share because
                // they use this holder too.
                textStyle.applyTo(textView, 2);
            }
        }
    }
}
