package com.sylavel.api.content.model;

import com.google.gson.annotations.SerializedName;

/**
 * A collection referenced from a story body, shown through its cover image. The subtype
 * "image_gallery" marks a gallery, which links to its own page.
 */
public class CollectionType extends AbstractContent {

	private String subtype;
	private String link;
	@SerializedName("collection_image")
	private Image collectionImage;

	public String getSubtype() {
		return subtype;
	}

	public String getLink() {
		return link;
	}

	public Image getCollectionImage() {
		return collectionImage;
	}
}
