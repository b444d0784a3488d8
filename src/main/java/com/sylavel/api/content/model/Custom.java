package com.sylavel.api.content.model;

import com.google.gson.annotations.SerializedName;

/**
 * A custom embed in a story body. "model" names the embed provider (youtube, twitter, infogram,
 * facebook, basic, ...), "subtype" a special use such as "promo".
 */
public class Custom extends AbstractContent {

	private String model;
	private String subtype;
	/**
	 * For youtube embeds: the video id.
	 */
	private String src;
	/**
	 * The embed markup, which the API may deliver with its markup characters escaped.
	 */
	private String body;
	private String tweet_id;
	private String infogram_id;
	@SerializedName("iframe_url")
	private String iframeUrl;
	@SerializedName("promo_image")
	private Image promoImage;
	@SerializedName("promo_link")
	private String promoLink;

	public String getModel() {
		return model;
	}

	public String getSubtype() {
		return subtype;
	}

	public String getSrc() {
		return src;
	}

	public String getBody() {
		return body;
	}

	/**
	 * The body with escaped markup characters and typographic quotes turned back into plain
	 * markup, e.g. {@code &lt;div class=&quot;a&quot;&gt;} becomes {@code <div class="a">}.
	 * Null when there is no body.
	 */
	public String getBodyReplacingCharacters() {
		if (body == null) {
			return null;
		}
		return body.replace("&lt;", "<")
				.replace("&gt;", ">")
				.replace("&quot;", "\"")
				.replace("&#39;", "'")
				.replace("\u201c", "\"")
				.replace("\u201d", "\"")
				.replace("&amp;", "&");
	}

	/**
	 * Empty, never null, when the embed names no tweet.
	 */
	public String getTweet_id() {
		return tweet_id != null ? tweet_id : "";
	}

	/**
	 * Empty, never null, when the embed names no infogram.
	 */
	public String getInfogram_id() {
		return infogram_id != null ? infogram_id : "";
	}

	public String getIframeUrl() {
		return iframeUrl;
	}

	public Image getPromoImage() {
		return promoImage;
	}

	public String getPromoLink() {
		return promoLink;
	}
}
