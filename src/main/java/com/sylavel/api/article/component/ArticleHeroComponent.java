/*
 * Renders the large cover row at the top of an article for either a Video or an Image, and sends
 * taps on the cover to video playback or a photo gallery. The constructor decides once whether the
 * content is a Video and takes the cover image from it. onBindViewHolder then fills the caption,
 * cover and video controls and wires the cover click, which passes through onCoverClick and the
 * clickEnabled gate into onRowClick. Binding also records whether a caption has mentioned a live
 * stream, and onRowClick reads that flag, adPosition and contentUrl when it builds the playback
 * intent.
 */
package com.sylavel.api.article.component;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.SpannableString;
import android.text.Spanned;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.snackbar.Snackbar;
import com.sylavel.api.article.GalleryActivity;
import com.sylavel.api.article.PrerollAdsVideoActivity;
import com.sylavel.api.article.R;
import com.sylavel.api.article.views.PremiumVideoBlockerView;
import com.sylavel.api.article.views.ScaledTextSizeTextView;
import com.sylavel.api.content.model.Content;
import com.sylavel.api.content.model.Image;
import com.sylavel.api.content.model.Video;

import java.util.List;

import playback.PlaybackPermission;
import app.article.rows.ContainerStyle;
import app.article.rows.TextStyle;
import app.article.ui.ArticleTracker;
import ui.IconSpan;
import ui.VideoBlockerContent;
import util.DurationFormatter;
import util.FontLoader;
import util.ImageLoader;

public class ArticleHeroComponent extends RowComponent {

    private final ArticleTracker listener;
    private HeroViewHolder heroViewHolder;
    /**
     * Set once a bound caption contains "Live Stream" and never cleared afterwards; while true,
     * onRowClick passes null instead of contentUrl to the video activity.
     */
    private boolean liveStreamSeen = false;
    private Content content;
    private Image image;
    private int adPosition;
    private String contentUrl;
    private VideoBlockerContent videoPlayer;
    /**
     * Turned off while a premium blocker covers a video so cover taps are ignored, and turned back
     * on when a video binds without a blocker; image binds leave it unchanged.
     */
    private Boolean clickEnabled = true;
    private List<Image> galleryImages;
    private boolean isVideo;

    /**
     * content must be a Video or an Image, because anything that is not a Video is cast to Image
     * below.
     */
    public ArticleHeroComponent(Context context, String videoThumbnail, String videoTitle, String contentUrl, Content content, TextStyle textStyle, String prerollAdUrl, ArticleTracker listener, VideoBlockerContent videoPlayer) {
        super(context, RowType.HERO, R.layout.row_hero, textStyle);
        this.content = content;
        this.isVideo = content instanceof Video;
        // For a video this is the video's own image, which may be null; for an image it is the
        // content itself.
        this.image = isVideo ? ((Video) content).getImage() : (Image) content;
        this.listener = listener;
        this.contentUrl = contentUrl;
        this.videoPlayer = videoPlayer;
        initialize();
    }

    /**
     * Hook run as the last constructor step, after every field above is set, so an override can
     * read them.
     */
    public void initialize() {
        // No-op by default; called at the end of construction
    }

    /**
     * Shows a long, full-width error bar in the error colour with centred text in the regular
     * font; if the text view is not found, only the width and background are changed.
     */
    private void showErrorSnackbar(View view, String message) {
        Snackbar snackbar = Snackbar.make(view, message, Snackbar.LENGTH_LONG);
        View snackbarLayout = snackbar.getView();

        snackbarLayout.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
        snackbarLayout.setBackgroundResource(R.color.error_red);

        TextView snackbarTextView = snackbarLayout.findViewById(com.google.android.material.R.id.snackbar_text);
        if (snackbarTextView != null) {
            // setTextAlignment is only available from API 17, so older versions centre the text
            // with gravity instead.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
                snackbarTextView.setGravity(Gravity.CENTER_HORIZONTAL);
            } else {
                snackbarTextView.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
            }
            snackbarTextView.setTypeface(FontLoader.loadTypeface(context, context.getString(R.string.font_roboto_regular)));
        }

        snackbar.show();
    }

    /**
     * Only a duration of exactly 0 is shown as the live-stream label; every other value, including
     * negative ones, is formatted by DurationFormatter.
     */
    public static String getDurationText(int duration, Context context) {
        if (duration == 0) {
            return context.getString(R.string.live_video_stream);
        } else {
            return DurationFormatter.format(duration);
        }
    }

    /**
     * Every cover tap goes through this gate, so a video hidden behind the premium blocker cannot
     * start playback.
     */
    private void onCoverClick(View view) {
        if (clickEnabled) {
            onRowClick(this, view);
        }
    }

    /**
     * List handed to GalleryActivity when an image cover is tapped; if it is null or empty, the
     * tap only tracks.
     */
    public void setGalleryImages(List<Image> galleryImages) {
        this.galleryImages = galleryImages;
    }

    /**
     * Passed unchanged to PrerollAdsVideoActivity; stays 0 if never set.
     */
    public void setAdPosition(int adPosition) {
        this.adPosition = adPosition;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder) {
        HeroViewHolder viewHolder = (HeroViewHolder) holder;
        // With neither an image nor a video there is nothing to show, so the cover, divider and
        // caption are hidden and no click listener is set; a video with a null image still takes
        // the other branch.
        if (image == null && !isVideo) {
            viewHolder.coverContainer.setVisibility(View.GONE);
            viewHolder.topDivider.setVisibility(View.GONE);
            viewHolder.captionText.setVisibility(View.GONE);
        } else {
            String caption = isVideo ? ((Video) content).getCaption() : image.getCaption();
            if (caption != null) {
                // The caption gets a video or camera icon glyph and two spaces in front, so
                // caption "Rally" becomes the glyph followed by "  Rally".
                String text = (isVideo ? context.getString(R.string.video_icon_code) : context.getString(R.string.camera_icon_code)) + "  " + caption;
                //the span needs to cover a char, i.e. at least one char
                SpannableString spannableString = new SpannableString(text);
                // Indexes 0 to 1 put the icon font on the leading glyph only; the caption text
                // after it keeps the view's own font.
                spannableString.setSpan(viewHolder.iconSpan, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                viewHolder.captionText.setText(spannableString);
                viewHolder.captionText.setVisibility(View.VISIBLE);
                // The match runs on the full text, glyph included, and is case-sensitive.
                if (!liveStreamSeen && spannableString.toString().contains("Live Stream")) {
                    liveStreamSeen = true;
                }
            } else {
                viewHolder.captionText.setVisibility(View.GONE);
            }

            ImageLoader.load(viewHolder.coverImage, image, true);

            if (isVideo) {
                // A non-null videoPlayer means playback is blocked: the blocker view replaces the
                // play button and caption, and cover taps are disabled.
                if (videoPlayer != null) {
                    clickEnabled = false;
                    viewHolder.premiumBlocker.setContent(videoPlayer);
                    viewHolder.premiumBlocker.setVisibility(View.VISIBLE);
                    viewHolder.videoButtonLayout.setVisibility(View.GONE);
                    viewHolder.captionText.setVisibility(View.GONE);
                } else {
                    clickEnabled = true;
                    viewHolder.premiumBlocker.setVisibility(View.GONE);
                    viewHolder.videoLength.setText(getDurationText(((Video) content).getDuration(), context));
                    viewHolder.videoButtonLayout.setVisibility(View.VISIBLE);
                    // The caption is set again here because a recycled holder may have hidden it
                    // while it showed a blocked video.
                    viewHolder.captionText.setVisibility(caption != null ? View.VISIBLE : View.GONE);
                }
            } else {
                viewHolder.videoButtonLayout.setVisibility(View.GONE);
            }

            // The listener is set on every bind because the holder may be recycled from another
            // row.
            viewHolder.coverContainer.setOnClickListener(this::onCoverClick);
        }
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(View itemView) {
        // The holder is also kept in a field, so the component keeps a reference to the last view
        // it created.
        heroViewHolder = new HeroViewHolder(itemView, textStyle);

        return heroViewHolder;
    }

    @Override
    public void onRowClick(RowComponent row, View view) {
        // Image taps are tracked before the view id is checked, so they are tracked even when the
        // tap is not on the cover; video taps are tracked only after playback is allowed.
        if (listener != null && !isVideo) {
            if (image != null) {
                listener.trackClick(String.valueOf(image.getId()), "image");
            }
        }

        if (view.getId() == R.id.cover) {
            if (isVideo) {
                if(PlaybackPermission.isAllowed(this.context)){
                    if (listener != null) {
                        listener.trackVideoPlay(contentUrl,
                                ((Video) content).getVideoTitle(),
                                ((Video) content).getOriginId(),
                                ((Video) content).getOriginalSource());
                    }

                    int duration = ((Video) content).getDuration();

                    // contentUrl is passed only when duration is at least 2000 and no live-stream
                    // caption has been seen; for example, duration 1999 passes null and 2000
                    // passes contentUrl.
                    Intent intent = PrerollAdsVideoActivity.createIntent(this.context,
                            ((Video) content).getOriginId(),
                            duration >= 2000 && !liveStreamSeen ? contentUrl : null,
                            adPosition,
                            ((Video) content).getVideoTitle());

                    this.context.startActivity(intent);
                }else{
                   showErrorSnackbar(view, context.getString(R.string.video_playback_error));
                }
            } else if (galleryImages != null && !galleryImages.isEmpty()) {
                // The gallery opens at index 0 only when createIntent returns an intent.
                if (null != GalleryActivity.createIntent(this.context, galleryImages, 0)) {
                    this.context.startActivity(GalleryActivity.createIntent(this.context, galleryImages, 0));
                }
            }
        }
    }

    @Override
    public boolean isFullWidth() {
        return true;
    }

    /**
     * Looks up the hero row's views once per inflated view, sets the bold condensed font on the
     * duration label and builds the icon span used for caption glyphs.
     */
    public static class HeroViewHolder extends RecyclerView.ViewHolder {
        public TextView captionText;
        public SimpleDraweeView coverImage;
        public FrameLayout coverContainer;
        public ScaledTextSizeTextView videoLength;
        public PremiumVideoBlockerView premiumBlocker;
        private View videoButtonLayout;
        private final IconSpan iconSpan;
        private View topDivider;
        private View bottomDivider;

        public HeroViewHolder(View itemView, TextStyle textStyle) {
            super(itemView);
            captionText = itemView.findViewById(R.id.captionText);
            coverImage = itemView.findViewById(R.id.cover_image);
            coverContainer = itemView.findViewById(R.id.cover);
            videoButtonLayout = itemView.findViewById(R.id.video_button_layout);
            videoLength = itemView.findViewById(R.id.videoLength);
            videoLength.setTypeface(FontLoader.loadTypeface(itemView.getContext(), itemView.getContext().getString(R.string.font_roboto_condensed_bold)));
            premiumBlocker = itemView.findViewById(R.id.premium_video_blocker);
            iconSpan = new IconSpan("", FontLoader.loadTypeface(itemView.getContext(), "icomoon.ttf"));
            topDivider = itemView.findViewById(R.id.top_divider);
            bottomDivider = itemView.findViewById(R.id.bottom_divider);
            // Only a ContainerStyle is applied, and only its inner style on the caption; any other
            // text style leaves the caption unstyled.
            if (textStyle instanceof ContainerStyle) {
                ((ContainerStyle) textStyle).getInner().applyTo(captionText, 0);
            }
        }
    }
}
