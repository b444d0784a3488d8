package com.sylavel.api.content.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Fields every kind of content carries: its id, its kind, when it went live and was last updated,
 * where it came from and who wrote it.
 */
public abstract class AbstractContent implements Content {

	/**
	 * An author of a piece of content, as listed under "authors".
	 */
	public static class AuthorProfile implements Serializable {
		private String id;
		private String name;
		private String photo;
		private String twitter;

		public String getId() {
			return id;
		}

		public String getName() {
			return name;
		}

		public String getPhoto() {
			return photo;
		}

		public String getTwitter() {
			return twitter;
		}

		public void setId(String id) {
			this.id = id;
		}

		public void setName(String name) {
			this.name = name;
		}

		public void setPhoto(String photo) {
			this.photo = photo;
		}

		public void setTwitter(String twitter) {
			this.twitter = twitter;
		}
	}

	private String id;
	@SerializedName("content_type")
	private ContentType contentType;
	@SerializedName("date_live")
	private String dateLive;
	@SerializedName("date_updated")
	private String dateUpdated;
	@SerializedName("original_source")
	private String originalSource;
	@SerializedName("authors")
	private List<AuthorProfile> authorsProfiles;

	@Override
	public String getId() {
		return id;
	}

	@Override
	public ContentType getContentType() {
		return contentType;
	}

	/**
	 * ISO 8601 time the content went live, e.g. "2024-05-01T09:30:00Z".
	 */
	public String getDateLive() {
		return dateLive;
	}

	/**
	 * ISO 8601 time of the last update; the live time when it was never updated.
	 */
	public String getDateUpdated() {
		return dateUpdated != null ? dateUpdated : dateLive;
	}

	public String getOriginalSource() {
		return originalSource;
	}

	public List<AuthorProfile> getAuthorsProfiles() {
		return authorsProfiles;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setContentType(ContentType contentType) {
		this.contentType = contentType;
	}

	public void setDateLive(String dateLive) {
		this.dateLive = dateLive;
	}

	public void setDateUpdated(String dateUpdated) {
		this.dateUpdated = dateUpdated;
	}

	public void setOriginalSource(String originalSource) {
		this.originalSource = originalSource;
	}

	public void setAuthorsProfiles(List<AuthorProfile> authorsProfiles) {
		this.authorsProfiles = authorsProfiles;
	}
}
