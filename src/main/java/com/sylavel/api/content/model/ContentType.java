package com.sylavel.api.content.model;

import com.google.gson.annotations.SerializedName;

/**
 * The kinds of content the content API returns, as written in the "content_type" key.
 */
public enum ContentType {
	@SerializedName("news_story")
	NEWS_STORY,
	@SerializedName("image_gallery")
	IMAGE_GALLERY,
	@SerializedName("video")
	VIDEO,
	@SerializedName("image")
	IMAGE,
	@SerializedName("html_text")
	HTML_TEXT,
	@SerializedName("custom")
	CUSTOM,
	@SerializedName("collection")
	COLLECTION
}
