package com.sylavel.api.content.model.livecoverage;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A live coverage feed as served by the live coverage API: its id and its posts, newest first.
 */
public class LiveCoverage implements Serializable {

	/**
	 * An author of a live post.
	 */
	public static class Author implements Serializable {
		private String name;
		@SerializedName("avatar_url")
		private String avatarUrl;

		public String getName() {
			return name;
		}

		public String getAvatarUrl() {
			return avatarUrl;
		}
	}

	/**
	 * One element of a post's plain body: HTML text ("text"), an image URL ("image") or embed
	 * markup ("oembed"), as named by its "type".
	 */
	public static class Element implements Serializable {
		private String type;
		private String value;

		public String getType() {
			return type;
		}

		public String getValue() {
			return value;
		}

		public boolean isText() {
			return "text".equalsIgnoreCase(type);
		}

		public boolean isImage() {
			return "image".equalsIgnoreCase(type);
		}

		public boolean isOEmbed() {
			return "oembed".equalsIgnoreCase(type);
		}
	}

	/**
	 * One live post. Its body is either a list of plain elements or, when there are none, one
	 * rendered HTML block.
	 */
	public static class Content implements Serializable {
		private String id;
		private String headline;
		private String link;
		/**
		 * Seconds since the epoch.
		 */
		@SerializedName("entry_time")
		private long entryTime;
		@SerializedName("key_event")
		private boolean keyEvent;
		@SerializedName("pinned")
		private boolean postPinnedStatus;
		private List<Author> authors;
		@SerializedName("plain_body")
		private List<Element> plainBody;
		private String render;

		public String getId() {
			return id;
		}

		public String getHeadline() {
			return headline;
		}

		public String getLink() {
			return link;
		}

		public long getEntryTime() {
			return entryTime;
		}

		public boolean isKeyEvent() {
			return keyEvent;
		}

		public boolean getPostPinnedStatus() {
			return postPinnedStatus;
		}

		public List<Author> getAuthors() {
			return authors;
		}

		public List<Element> getPlainBody() {
			return plainBody;
		}

		public String getRender() {
			return render;
		}
	}

	private String id;
	private List<Content> posts;

	public String getId() {
		return id;
	}

	public List<Content> getPosts() {
		return posts;
	}

	/**
	 * The posts flagged as key events, in feed order; empty when there are none.
	 */
	public List<Content> getKeyEvents() {
		List<Content> keyEvents = new ArrayList<>();
		if (posts != null) {
			for (Content post : posts) {
				if (post.isKeyEvent()) {
					keyEvents.add(post);
				}
			}
		}
		return keyEvents;
	}
}
