/*
 * Shows an image gallery as a titled cover row. The cover picture is the gallery's first image, or
 * its primary image when the image list is null or empty. Tapping the cover opens GalleryActivity
 * at index 0, but only once setGalleryImages has supplied a non-empty list. The list that picks
 * the cover and the list used on tap are held separately.
 */
package com.sylavel.api.article.component;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.sylavel.api.article.GalleryActivity;
import com.sylavel.api.article.R;
import com.sylavel.api.article.views.ScaledTextSizeTextView;
import com.sylavel.api.content.model.Image;
import com.sylavel.api.content.model.ImageGallery;

import java.util.List;

import app.article.rows.TextStyle;
import util.ImageLoader;

public class ImageGalleryComponent extends RowComponent {
    private String title;
    private ImageGalleryViewHolder viewHolder;
    private ImageGallery gallery;
    private List<Image> galleryImages;

    public ImageGalleryComponent(Context context, ImageGallery gallery, String title) {
        super(context, RowType.HERO, R.layout.row_hero_image_gallery, null);
        this.gallery = gallery;
        this.title = title;
    }

    private void onCoverClick(View view) {
        onRowClick(this, view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder) {
        ImageGalleryViewHolder viewHolder = (ImageGalleryViewHolder) holder;
        viewHolder.title.setText(title);
        // With a null gallery only the title is set; no image is loaded and no click listener is
        // attached.
        if (gallery != null) {
            Image image = null;
            if (gallery.getGalleryImages() != null && !gallery.getGalleryImages().isEmpty()) {
                image = gallery.getGalleryImages().get(0);
            } else {
                image = gallery.getPrimaryImage();
            }

            // With no image the cover is not loaded, but the tap listener is still attached below.
            if (image != null) {
                ImageLoader.load(viewHolder.coverImage, image, true);
            }
            viewHolder.coverContainer.setOnClickListener(this::onCoverClick);

        }
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(View itemView) {
        // The holder is also kept in a field, so the component keeps a reference to the last view
        // it created.
        viewHolder = new ImageGalleryViewHolder(itemView, textStyle);
        return viewHolder;
    }

    @Override
    public void onRowClick(RowComponent row, View view) {
        // Only taps on the cover view act; they open the gallery at index 0 when the tap list is
        // non-empty and createIntent returns an intent.
        if (view.getId() == R.id.cover) {
            if (galleryImages != null && !galleryImages.isEmpty()) {
                if (null != GalleryActivity.createIntent(this.context, galleryImages, 0)) {
                    this.context.startActivity(GalleryActivity.createIntent(this.context, galleryImages, 0));
                }
            }
        }


    }

    public void setGalleryImages(List<Image> galleryImages) {
        this.galleryImages = galleryImages;
    }

    @Override
    public boolean isFullWidth() {
        return true;
    }

    public static class ImageGalleryViewHolder extends RecyclerView.ViewHolder {
        public SimpleDraweeView coverImage;
        public FrameLayout coverContainer;
        public ScaledTextSizeTextView title;

        public ImageGalleryViewHolder(View itemView, TextStyle textStyle) {
            super(itemView);
            coverImage = itemView.findViewById(R.id.cover_image);
            coverContainer = itemView.findViewById(R.id.cover);
            title = itemView.findViewById(R.id.title);
        }
    }
}
