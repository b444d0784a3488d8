/*
 * Displays one article image with either an icon-prefixed caption or, for one bind only, a gallery
 * link text, and opens gallery views when tapped. Three constructors cover a plain image, an image
 * with gallery-link and deep-link settings, and a custom layout with no text style.
 * onBindViewHolder loads the picture and picks the caption mode. When the device is online,
 * onRowClick may fire a scheme deep link, track the click and open GalleryActivity at this image's
 * position, using the list given to setGalleryImages.
 */
package com.sylavel.api.article.component;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.TypefaceSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.sylavel.api.article.GalleryActivity;
import com.sylavel.api.article.R;
import com.sylavel.api.content.model.Image;

import java.util.List;

import app.article.rows.CompositeTextStyle;
import app.article.rows.TextStyle;
import app.article.ui.ArticleTracker;
import ui.IconSpan;
import util.FontLoader;
import util.ImageLoader;
import util.NetworkChecker;

/**
 * A {@link RowComponent} that displays an image
 *
 */
public class ImageComponent extends RowComponent {

    private Image image;
    /**
     * Index of this image in the gallery list; GalleryActivity opens on this page.
     */
    private int position;
    private String scheme;
    private String gallerySlug;
    /**
     * When true, the next bind shows the gallery link instead of the caption and then clears the
     * flag.
     */
    private boolean showGalleryLink;
    private String galleryLinkText;
    private final ArticleTracker listener;
    private List<Image> galleryImages;

    public ImageComponent(Context context, int position, Image image, TextStyle textStyle, ArticleTracker listener) {
        super(context, RowType.IMAGE, R.layout.rowimage, textStyle);
        this.image = image;
        this.position = position;
        this.listener = listener;
        initialize();
    }

    public ImageComponent(Context context, int position, Image image, TextStyle textStyle, ArticleTracker listener, String galleryLinkText, boolean showGalleryLink, String scheme, String gallerySlug) {
        super(context, RowType.IMAGE, R.layout.rowimage, textStyle);
        this.image = image;
        this.position = position;
        this.listener = listener;
        this.showGalleryLink = showGalleryLink;
        this.galleryLinkText = galleryLinkText;
        this.scheme = scheme;
        this.gallerySlug = gallerySlug;
        initialize();
    }

    /**
     * For custom layouts: textStyle is null, so the holder applies no style, and views the layout
     * lacks are null-checked at bind time.
     */
    public ImageComponent(Context context, int position, Image image, int layoutId, ArticleTracker listener) {
        super(context, RowType.IMAGE, layoutId, null);
        this.image = image;
        this.position = position;
        this.listener = listener;
        initialize();
    }

    /**
     * Hook run as the last step of every constructor, after the fields are set.
     */
    public void initialize() {
        // No-op by default; called at the end of construction
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder) {
        ImageViewHolder imageViewHolder = (ImageViewHolder) holder;

        ImageLoader.load(imageViewHolder.image, image, true);
        // The gallery link needs the layout to have viewGalleryLayout; without it the normal
        // caption is shown even when the flag is set.
        if (showGalleryLink && imageViewHolder.viewGalleryLayout != null) {

            imageViewHolder.viewGalleryLayout.setVisibility(View.VISIBLE);
            if (galleryLinkText != null) {
                imageViewHolder.caption.setText(galleryLinkText);
                imageViewHolder.caption.setVisibility(View.VISIBLE);
            } else {
                imageViewHolder.caption.setVisibility(View.GONE);
            }
            // Cleared after the first bind, so a rebind shows the normal caption; call
            // setShowGalleryLink to show the link again.
            showGalleryLink = false;
        } else {
            if (imageViewHolder.viewGalleryLayout != null) {
                imageViewHolder.viewGalleryLayout.setVisibility(View.GONE);
            }
            if (image.getCaption() != null) {
                // The caption HTML is parsed first and then joined to a String, which keeps only
                // its plain text, so any styling from the HTML is dropped; the camera glyph and
                // two spaces come first.
                SpannableString spannableString = new SpannableString(context.getString(R.string.camera_icon_code) + "  " + Html.fromHtml(image.getCaption()));
                // The span covers only the leading glyph so that it alone uses the icon font.
                spannableString.setSpan(imageViewHolder.captionSpan, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                imageViewHolder.caption.setText(spannableString);
                imageViewHolder.caption.setVisibility(View.VISIBLE);
            } else {
                imageViewHolder.caption.setVisibility(View.GONE);
            }
        }
        // These video views exist only in some layouts, and they are hidden on every bind because
        // image rows never play video.
        if (imageViewHolder.videoPlayButton != null) {
            imageViewHolder.videoPlayButton.setVisibility(View.GONE);
        }

        if (imageViewHolder.videoButtonLayout != null) {
            imageViewHolder.videoButtonLayout.setVisibility(View.GONE);
        }

    }


    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(View itemView) {
        return new ImageViewHolder(itemView, textStyle);
    }

    @Override
    public void onRowClick(RowComponent row, View view) {
        // Offline taps do nothing at all, not even tracking.
        if (NetworkChecker.isConnected(context)) {
            if (scheme != null && gallerySlug != null) {
                Intent intent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse(String.format("%s://gallery/%s", scheme, gallerySlug)));
                context.startActivity(intent);
            }

            if (listener != null) {
                listener.trackClick(String.valueOf(image.getId()), "image");
            }

            // The gallery opens at getPosition() only when the tapped row is an ImageComponent and
            // createIntent returns an intent.
            if (row instanceof ImageComponent) {
                if (null != GalleryActivity.createIntent(this.context, galleryImages, getPosition())) {
                    this.context.startActivity(GalleryActivity.createIntent(this.context, galleryImages, getPosition()));
                }
            }
        }
    }

    public int getPosition() {
        return position;
    }

    public void setShowGalleryLink(boolean showGalleryLink) {
        this.showGalleryLink = showGalleryLink;
    }

    public void setGalleryImages(List<Image> galleryImages) {
        this.galleryImages = galleryImages;
    }

    @Override
    public boolean isFullWidth() {
        return true;
    }

    /**
     * The {@link RecyclerView.ViewHolder} implementation for this component
     */

    public static class ImageViewHolder extends RecyclerView.ViewHolder {

        public TextView caption;
        public SimpleDraweeView image;
        public ImageView videoPlayButton;
        public TextView videoLength;
        public View videoButtonLayout;
        public View viewGalleryLayout;
        public TypefaceSpan captionSpan;
        public View divider;

        /**
         * Optional views (play button, duration, gallery layout, divider) may be absent from
         * custom layouts, but the caption must exist because it is used without a null check.
         */
        public ImageViewHolder(View itemView, TextStyle textStyle) {
            super(itemView);
            caption = itemView.findViewById(R.id.caption);
            image = itemView.findViewById(R.id.imageview);
            videoPlayButton = itemView.findViewById(R.id.video_play_button_no_image);
            videoButtonLayout = itemView.findViewById(R.id.video_button_layout);
            viewGalleryLayout = itemView.findViewById(R.id.viewGalleryLayout);
            videoLength = itemView.findViewById(R.id.videoLength);
            divider = itemView.findViewById(R.id.divider);
            if (videoLength != null) {
                videoLength.setTypeface(FontLoader.loadTypeface(itemView.getContext(), "GuardianSansMedium.ttf"));
            }
            // Clearing the transformation method shows the caption text as written, for example
            // without an all-caps transform from the layout.
            caption.setTransformationMethod(null);

            captionSpan = new IconSpan("", FontLoader.loadTypeface(itemView.getContext(), "icomoon.ttf"));

            // A CompositeTextStyle styles the caption with its primary style and the duration with
            // its secondary style, shifted by a dimension offset; any other non-null style styles
            // only the caption.
            if (textStyle instanceof CompositeTextStyle) {
                ((CompositeTextStyle) textStyle).getPrimaryStyle().applyTo(caption, 0);
                ((CompositeTextStyle) textStyle).getSecondaryStyle()
                        .applyTo(videoLength, (int) itemView.getResources().getDimension(R.dimen.video_duration_textsize_offset));
            } else if (textStyle != null) {
                textStyle.applyTo(caption, 0);
            }
        }
    }
}
