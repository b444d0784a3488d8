/*
 * Builds the article byline row: the author name, an optional author photo and social handle, a
 * date line with an optional prefix, and the original source. At bind time the author string is
 * looked up by exact name among the author profiles to find the photo and handle. Tapping the
 * handle opens the Twitter app if it is installed and the web profile otherwise. Tapping the
 * author block runs the callback given to the constructor.
 */
package com.sylavel.api.article.component;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.sylavel.api.article.R;
import com.sylavel.api.article.views.ScaledTextSizeTextView;
import com.sylavel.api.content.model.AbstractContent;

import java.util.List;

import app.article.rows.TextStyle;
import util.FontLoader;

public class BylineComponent extends RowComponent {

    private List<AbstractContent.AuthorProfile> authors;
    private String author;
    private String dateUpdated;
    private String prefix;
    private String originalSource;
    private Runnable authorClickAction;

    /**
     * authorClickAction must be non-null whenever the author block can be tapped, since
     * onAuthorClick runs it directly.
     */
    public BylineComponent(Context context,
                           String author,
                           String dateUpdated,
                           String originalSource,
                           String prefix,
                           List<AbstractContent.AuthorProfile> authors,
                           TextStyle textStyle,
                           boolean hideBylineIfEmpty,
                           Runnable authorClickAction){

        super(context, RowType.LOGO_BYLINE_TIME_POSTED, R.layout.row_logo_byline_time, textStyle);
        this.author = author;
        this.dateUpdated = dateUpdated;
        this.originalSource = originalSource;
        this.prefix = prefix;
        this.authors = authors;
        this.authorClickAction = authorClickAction;
    }


    private void onTwitterClick(String id, View view) {
        openTwitter(id, this.context);
    }

    private void onAuthorClick(View view) {
        authorClickAction.run();
    }

    /**
     * Asks the package manager whether the app package is installed; any exception, including a
     * missing package, falls back to the web profile URL. Only the app intent adds
     * FLAG_ACTIVITY_NEW_TASK.
     */
    public static void openTwitter(String id, Context context) {
        Intent intent;
        try {
            context.getPackageManager().getPackageInfo("com.twitter.android", 0);
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("twitter://user?screen_name=" + id));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        } catch (Exception e) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://twitter.com/" + id));
        }
        context.startActivity(intent);
    }

    /**
     * Returns the photo of the first profile whose name equals author exactly. It returns null
     * when there are no profiles or no match, a null author matches nothing, and when names repeat
     * the first one wins.
     */
    private String getAuthorPhoto() {
        if (authors == null) {
            return null;
        }

        for (AbstractContent.AuthorProfile authorProfile : authors) {
            if (authorProfile.getName().equals(author)) {
                return authorProfile.getPhoto();
            }
        }
        return null;
    }

    /**
     * Uses the same first-exact-match rule as getAuthorPhoto, so the photo and the handle always
     * come from the same profile.
     */
    private String getAuthorTwitter() {
        if (authors == null) {
            return null;
        }

        for (AbstractContent.AuthorProfile authorProfile : authors) {
            if (authorProfile.getName().equals(author)) {
                return authorProfile.getTwitter();
            }
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder) {
        BylineViewHolder bylineViewHolder = (BylineViewHolder) holder;

        if (author == null) {
            bylineViewHolder.byline.setVisibility(View.GONE);
        } else {
            bylineViewHolder.byline.setText(author);
            bylineViewHolder.byline.setVisibility(View.VISIBLE);
        }

        // With a prefix, the line becomes for example "Updated • 5m"; a null dateUpdated with a
        // prefix shows "Updated • null".
        String date = dateUpdated;

        if (prefix != null) {
            date = prefix + " • " + date;
        }

        bylineViewHolder.dateUpdatedView.setText(date);
        bylineViewHolder.originalSourceView.setText(originalSource);

        String authorPhoto = getAuthorPhoto();
        final String twitter = getAuthorTwitter();

        if (authorPhoto != null) {
            bylineViewHolder.authorImage.setImageURI(Uri.parse(authorPhoto));
            bylineViewHolder.authorImage.setVisibility(View.VISIBLE);
        } else {
            bylineViewHolder.authorImage.setVisibility(View.GONE);
        }

        // The author block is hidden only when there is neither a photo nor a name.
        if (authorPhoto == null && author == null) {
            bylineViewHolder.authorLayout.setVisibility(View.GONE);
        } else {
            bylineViewHolder.authorLayout.setVisibility(View.VISIBLE);
        }

        // The handle and its icon are always shown or hidden together.
        if (twitter != null) {
            bylineViewHolder.twitterId.setVisibility(View.VISIBLE);
            bylineViewHolder.twitterIcon.setVisibility(View.VISIBLE);
            bylineViewHolder.twitterId.setText(twitter);
            // Underlines the handle to mark it as tappable, keeping the other paint flags.
            bylineViewHolder.twitterId.setPaintFlags(
                    bylineViewHolder.twitterId.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            // twitter is final so the lambda opens the profile that was resolved at this bind.
            bylineViewHolder.twitterId.setOnClickListener((view) -> onTwitterClick(twitter, view));
        } else {
            bylineViewHolder.twitterId.setVisibility(View.GONE);
            bylineViewHolder.twitterIcon.setVisibility(View.GONE);
        }

        // Set on every bind, even when the author block is hidden.
        bylineViewHolder.authorLayout.setOnClickListener(this::onAuthorClick);

    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(View itemView) {
        return new BylineViewHolder(itemView, textStyle);
    }

    @Override
    public boolean isFullWidth() {
        return false;
    }

    /**
     * Caches the byline views and gives the author name the bold Charter font; the textStyle
     * argument is not applied.
     */
    public static class BylineViewHolder extends RecyclerView.ViewHolder {
        ScaledTextSizeTextView byline;
        ScaledTextSizeTextView dateUpdatedView;
        ScaledTextSizeTextView originalSourceView;
        ImageView authorImage;
        ScaledTextSizeTextView twitterId;
        AppCompatImageView twitterIcon;
        ConstraintLayout authorLayout;

        public BylineViewHolder(View itemView, TextStyle textStyle) {
            super(itemView);
            byline = itemView.findViewById(R.id.byline);
            dateUpdatedView = itemView.findViewById(R.id.dateUpdated);
            originalSourceView = itemView.findViewById(R.id.originalSource);
            authorImage = itemView.findViewById(R.id.author_image);
            authorLayout = itemView.findViewById(R.id.author_layout);
            twitterId = itemView.findViewById(R.id.twitterId);
            twitterIcon = itemView.findViewById(R.id.iv_twt);
            String fontName = itemView.getContext().getString(R.string.font_charter_bold);
            byline.setTypeface(FontLoader.loadTypeface(itemView.getContext(), fontName));
        }
    }
}
