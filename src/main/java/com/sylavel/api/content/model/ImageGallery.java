package com.sylavel.api.content.model;

/**
 * A story whose content is its gallery of images (see {@link #getGalleryImages()}); its
 * description stands in for the stand-first.
 */
public class ImageGallery extends NewsStory {
}
