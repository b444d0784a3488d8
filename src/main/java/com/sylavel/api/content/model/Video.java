/*
 * Extends NewsStory with the fields of a video item: caption, duration, a thumbnail as either an
 * Image or a bare link, a title, a paid status and access type, and an origin id. Gson reads the
 * JSON keys "image" and "title" into thumbnailLink and videoTitle. This paid status is a separate
 * field from the one inherited from NewsStory.
 */
package com.sylavel.api.content.model;

import com.google.gson.annotations.SerializedName;

public class Video extends NewsStory {

	private String caption;
	/**
	 * NewsStory.getVideoLengthMilliseconds reads this when this video is a story's primary video.
	 */
	private int duration;
	@SerializedName (value = "image")
	private String thumbnailLink;
	private Image thumbnailImage;
	@SerializedName (value = "title")
	private String videoTitle;
	private PaidStatus paidStatus;
	private String accessType;
	private String originId;
	
	public String getCaption() {
		// Falls back to the title read from the JSON "title" key only when caption is null.
		return caption != null ? caption : getVideoTitle();
	}

	public int getDuration() {
		return duration;
	}

	public Image getImage() {
		// Never returns null. Without a thumbnail Image it builds a new Image on each call,
		// holding only the thumbnail link (which may be null), and does not store it, so repeated
		// calls return distinct objects.
		Image img = getThumbnailImage();
		if (img == null) {
			img = new Image();
			img.setLink(getThumbnailLink());
		}
		return img;
	}

	public String getOriginId() {
		return originId;
	}

	public Image getThumbnailImage() {
		return thumbnailImage;
	}

	public String getThumbnailLink() {
		return thumbnailLink;
	}

	public String getVideoAccessType() {
		return accessType;
	}

	public PaidStatus getVideoPaidStatus() {
		return paidStatus;
	}

	public String getVideoTitle() {
		return videoTitle;
	}
	
	public void setCaption(String caption) {
		this.caption = caption;
	}
	
	public void setDuration(int duration) {
		this.duration = duration;
	}
	
	public void setOriginId(String originId) {
		this.originId = originId;
	}
	
	public void setThumbnailImage(Image thumbnailImage) {
		this.thumbnailImage = thumbnailImage;
	}
	
	public void setThumbnailLink(String thumbnailLink) {
		this.thumbnailLink = thumbnailLink;
	}
	
	public void setVideoAccessType(String accessType) {
		this.accessType = accessType;
	}

	public void setVideoPaidStatus(PaidStatus paidStatus) {
		this.paidStatus = paidStatus;
	}

	public void setVideoTitle(String title) {
		this.videoTitle = title;
	}

}
