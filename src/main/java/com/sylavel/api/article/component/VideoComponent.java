package com.sylavel.api.article.component;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.sylavel.api.article.R;
import com.sylavel.api.content.model.Video;

import app.article.rows.CompositeTextStyle;
import app.article.rows.TextStyle;
import app.article.ui.ArticleTracker;

/**
 * A video inside the article body: its thumbnail, caption and length. A tap on the cover opens
 * the player ({@code PrerollAdsVideoActivity}), or shows an error when playback is not allowed.
 * It shows and plays the video the same way the hero row does, so it hands that work to an
 * {@link ArticleHeroComponent} built for the video.
 */
public class VideoComponent extends RowComponent {

    private final ArticleHeroComponent player;

    /**
     * @param sectionSlug  the section the video plays in, reported when it starts
     * @param textStyle    caption style; of a {@link CompositeTextStyle} the primary style is used
     * @param prerollAdUrl the preroll ad played before the video
     * @param tracker      told when the video starts; may be null
     */
    public VideoComponent(Context context, Video video, String sectionSlug, TextStyle textStyle,
                          String prerollAdUrl, ArticleTracker tracker) {
        super(context, RowType.VIDEO, R.layout.row_hero, textStyle);
        player = new ArticleHeroComponent(context, video.getThumbnailLink(), video.getVideoTitle(),
                sectionSlug, video, textStyle, prerollAdUrl, tracker, null);
    }

    /** The preroll ad position handed to the player. */
    public void setAdPosition(int adPosition) {
        player.setAdPosition(adPosition);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(View itemView) {
        ArticleHeroComponent.HeroViewHolder holder =
                (ArticleHeroComponent.HeroViewHolder) player.onCreateViewHolder(itemView);
        if (textStyle instanceof CompositeTextStyle
                && ((CompositeTextStyle) textStyle).getPrimaryStyle() != null) {
            ((CompositeTextStyle) textStyle).getPrimaryStyle().applyTo(holder.captionText, 0);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder) {
        player.bind(holder);
    }

    @Override
    public void onRowClick(RowComponent row, View view) {
        player.onRowClick(player, view);
    }

    @Override
    public boolean isFullWidth() {
        return player.isFullWidth();
    }
}
