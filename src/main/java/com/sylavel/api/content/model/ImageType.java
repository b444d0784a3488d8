package com.sylavel.api.content.model;

import com.google.gson.annotations.SerializedName;

/**
 * What an image shows, as written in the "imageType" key.
 */
public enum ImageType {
	@SerializedName("photo")
	PHOTO,
	@SerializedName("graphic")
	GRAPHIC,
	@SerializedName("illustration")
	ILLUSTRATION
}
