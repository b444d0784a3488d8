package com.sylavel.api.content.model;

import com.google.gson.annotations.SerializedName;

/**
 * The role of an image within its story, as written in the image's "type" key.
 */
public enum ReferenceType {
	@SerializedName("primary")
	PRIMARY,
	@SerializedName("secondary")
	SECONDARY,
	@SerializedName("thumbnail")
	THUMBNAIL
}
