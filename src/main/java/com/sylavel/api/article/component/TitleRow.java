/*
 * Binds a story's headline and a section label into a holder of two TextViews. The label is worked
 * out on each bind from the two section names, and the label view is hidden when neither name is
 * present. A text style, when given, styles only the headline, once when the holder is made.
 */
package com.sylavel.api.article.component;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sylavel.api.article.R;
import com.sylavel.api.content.model.NewsStory;

import app.article.rows.TextStyle;

/**
 * The article's headline, under a label naming its section (with the parent section first, e.g.
 * "News / Local").
 */
public class TitleRow extends RowComponent {

    private final NewsStory story;
    private final String sectionName;
    private final String sectionNameParent;

    public TitleRow(Context context, NewsStory story, String sectionName, String sectionNameParent, TextStyle textStyle) {
        super(context, RowType.TITLE, R.layout.row_title, textStyle);
        this.story = story;
        this.sectionName = sectionName;
        this.sectionNameParent = sectionNameParent;
    }

    /** The section label, or null when neither section name is known. */
    private String getSectionLabel() {
        boolean hasParent = !TextUtils.isEmpty(sectionNameParent);
        boolean hasName = !TextUtils.isEmpty(sectionName);
        // Both names are joined only when both are non-empty and differ ignoring case: parent
        // "News" with name "Local" gives "News / Local", while "News" with "news" falls through to
        // the name alone.
        if (hasParent && hasName && !sectionNameParent.equalsIgnoreCase(sectionName)) {
            return sectionNameParent + " / " + sectionName;
        }
        // With one name known it is used alone, the section name winning over the parent; with
        // neither the result is null.
        return hasName ? sectionName : (hasParent ? sectionNameParent : null);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder) {
        TitleViewHolder titleHolder = (TitleViewHolder) holder;
        titleHolder.title.setText(story.getTitle());
        String label = getSectionLabel();
        titleHolder.sectionLabel.setText(label);
        // A null label sets GONE and any label sets VISIBLE, so a reused holder whose label was
        // hidden shows it again.
        titleHolder.sectionLabel.setVisibility(label == null ? View.GONE : View.VISIBLE);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(View itemView) {
        return new TitleViewHolder(itemView, textStyle);
    }

    public static class TitleViewHolder extends RecyclerView.ViewHolder {
        public final TextView title;
        public final TextView sectionLabel;

        public TitleViewHolder(View itemView, TextStyle textStyle) {
            super(itemView);
            title = itemView.findViewById(R.id.titleText);
            sectionLabel = itemView.findViewById(R.id.sectionLabel);
            if (textStyle != null) {
                textStyle.applyTo(title, 0);
            }
        }
    }
}
