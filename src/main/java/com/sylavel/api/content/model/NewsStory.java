/*
 * Models one news article: its text fields, body and related content lists, an image group, an
 * optional primary video and a live-coverage status. Field names and @SerializedName marks give
 * the JSON keys that Gson maps onto the fields. A few getters derive values instead of returning a
 * field. The primary image is picked from the ImageGroup by a fixed order of preference, reading
 * time and base URL are built from stored fields, and video and live status combine a flag with
 * whether an object is present. getByline is the only getter that changes state, because it
 * rewrites its own field on read.
 */
package com.sylavel.api.content.model;

import com.sylavel.api.content.model.livecoverage.LiveCoverageStatus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.google.gson.annotations.SerializedName;

public class NewsStory extends AbstractContent {

	/**
	 * Null when the story has no image group, in which case getPrimaryImage and
	 * getPrimaryImageForDefcon both return null.
	 */
	public ImageGroup images;
	public Image substituteImage;
	/**
	 * Gson fills this from the JSON key "primary_video", or from "video" when that alternate key
	 * appears instead.
	 */
	@SerializedName(alternate = "video", value = "primary_video")
	public Video primary_video;
	private List<Content> body;
	@SerializedName(value = "bulletlist")
	private List<String> bulletList;
	private String byline;
	private int mCommentCount;
	private List<Content> paragraphs;
	private String link;
	@SerializedName(value = "more_coverage")
	private List<MoreCoverage> moreCoverage;
	private List<Content> related;
	private List<Content> relatedContent;
	private String subtitle;
	private String templateType;
	private String headline;
	private String description;
	private String collection_id;
	private String kicker;
	private String keywords;
	private String standfirst;
	/**
	 * Fallback length for getVideoLengthMilliseconds, read only while primary_video is null.
	 */
	private int mVideoDuration;
	private int reading_time;
	@SerializedName(value = "primary_section")
	private PrimarySection primarySection;
	private PrimaryCategory primaryCategory;
	private LiveCoverageStatus live_coverage;
	private boolean liveArticle;
	@SerializedName(value = "paid_status")
	private PaidStatus paid_status;
	private boolean read;
	private boolean comments_allowed;
	private MatchArticle matchArticle;
	private List<Image> gallery_images;
	private NewsStory nextStory;
	private String hexColor;
	/**
	 * Set only to true by this class, through setContainsVideo; containsVideo also reports true
	 * whenever primary_video is set.
	 */
	public boolean mContainsVideo = false;
	/**
	 * Public flag with no setter here; articleHasPrimaryImage treats it as an alternative to a
	 * non-null images group.
	 */
	public boolean mPrimaryImageSet = false;
	private boolean mIsDefCon = false;
	private boolean isFeaturedArticle = false;
	private boolean isFeaturedArticleHero = false;

	public PrimarySection getPrimarySection() {
		return primarySection;
	}
	public boolean isFeaturedArticle() {
		return isFeaturedArticle;
	}
	public void setStoryAsFeaturedArticle(boolean isFeaturedArticle) {
		this.isFeaturedArticle = isFeaturedArticle;
	}
	public boolean getFeaturedArticleHero() {
		return isFeaturedArticleHero;
	}
	public void setFeaturedArticleHero(boolean isFeaturedArticleHero) {
		this.isFeaturedArticleHero = isFeaturedArticleHero;
	}

	public void setPrimarySection(PrimarySection primarySection) {
		this.primarySection = primarySection;
	}

	public class Body implements Serializable {

		public String type;
		public String html;

		public String getHtml() {
			return html;
		}

		public String getType() {
			return type;
		}

		public void setHtml(String html) {
			this.html = html;
		}

		public void setType(String type) {
			this.type = type;
		}
	}

	/**
	 * Non-static inner class, so each instance is tied to an enclosing NewsStory; any of the size
	 * fields may be null.
	 */
	public class ImageGroup implements Serializable {

		public Image primary;
		public Image square;
		public Image thumb;
		public Image large;
		public Image portrait;
		public Image wide;
		public Image mid;

		public Image getPortrait() { return portrait;
		}
		public Image getPrimary() {
			// Falls back to the large image only, while the story's getPrimaryImage tries a longer
			// chain of sizes.
			return primary != null ? primary : large;
		}

		public Image getSquare() {
			return square;
		}

		public Image getThumb() {
			return thumb;
		}
		public void setPortrait(Image portrait) {
			this.portrait = portrait;

		}
		public void setPrimary(Image primary) {
			this.primary = primary;
		}

		public void setSquare(Image square) {
			this.square = square;
		}

		public void setThumb(Image thumb) {
			this.thumb = thumb;
		}
	}

	public class MatchArticle implements Serializable {
		public String id;
		public String sportsKey;

		public String getId() {
			return id;
		}
		public String getSportsKey() {
			return sportsKey;
		}

		public void setId(String id) {
			this.id = id;
		}
		public void setSportsKey(String sportsKey) {
			this.sportsKey = sportsKey;
		}
	}

	public class PrimaryCategory implements Serializable {

		public String id;
		public String path;
		public String slug;

		public String getId() {
			return id;
		}

		public String getPath() {
			return path;
		}

		public String getSlug() {
			return slug;
		}

		public void setId(String id) {
			this.id = id;
		}

		public void setPath(String path) {
			this.path = path;
		}

		public void setSlug(String slug) {
			this.slug = slug;
		}
	}

	/**
	 * Creates the list on the first add, so getRelatedContent returns null until then. It fills
	 * relatedContent, not the list set by setRelated.
	 */
	public void addRelatedContent(Content content) {
		if (relatedContent == null) {
			relatedContent = new ArrayList<Content>();
		}
		relatedContent.add(content);
	}

	/**
	 * True when the flag is set or an image group exists, even if every image in the group is
	 * null, so getPrimaryImage may still return null.
	 */
	public boolean articleHasPrimaryImage() {
		return mPrimaryImageSet || images != null;
	}

	public boolean articleHasSubstituteImage() {
		return substituteImage != null;
	}

	public boolean containsVideo() {

		return mContainsVideo || primary_video != null;
	}

	public String getBaseUrl() {
		String baseUrl = null;
		if (link != null) {
			// Captures the scheme and host: http or https, then "://", then everything up to the
			// first slash. A link without that scheme, such as a relative path, leaves the result
			// null. The pattern is compiled again on every call.
			Matcher matcher = Pattern.compile("^(https?://[^/]*)").matcher(link);
			if (matcher.find()) {
				baseUrl = matcher.group(1);
			}
		}
		return baseUrl;
	}

	public String getBgHexColor() {
		return hexColor;
	}

	public List<Content> getBody() {
		return body;
	}

	public List<String> getBulletList() {
		return bulletList;
	}

	public String getByline() {

		// replace &amp; with just &
		if(byline != null){
			// The decoded text is written back into the field, so each call decodes one more
			// level: "&amp;amp;" reads as "&amp;" the first time and "&" the next.
			byline = byline.replaceAll("&amp;", "&");
		}
		return byline;
	}

	public String getCollectionId() {
		return collection_id;
	}

	public int getCommentsCount() {
		return mCommentCount;
	}

	public String getDescription() {
		return description;
	}

	public List<Image> getGalleryImages() {
		return gallery_images;
	}

	public String getKeywords() {
		return keywords;
	}

	public String getKicker() {
		return kicker;
	}

	public String getLink() {
		return link;
	}

	public LiveCoverageStatus getLiveCoverage() {
		return live_coverage;
	}

	public MatchArticle getMatchArticle() {
		return matchArticle;
	}

	public List<MoreCoverage> getMoreCoverage() {
		return moreCoverage;
	}

	public NewsStory getNextStory() {
		return nextStory;
	}

	public PaidStatus getPaidStatus() {
		return paid_status;
	}

	public List<Content> getParagraphs() {
		return paragraphs;
	}

	public Image getPrimaryImage() {
		if (images == null) {
			return null;
		}
		// first available image in order of preference
		if (images.primary != null) {
			return images.primary;
		} else if (images.large != null) {
			return images.large;
		} else if (images.wide != null) {
			return images.wide;
		} else if (images.thumb != null) {
			return images.thumb;
		} else if (images.square != null) {
			return images.square;
		} else {
			// Reached only when every other size is null, and portrait can itself be null.
			return images.portrait;
		}
	}

	/**
	 * Checks portrait first, then large, then primary, and never looks at wide, thumb or square.
	 * So this can return null while getPrimaryImage still finds an image.
	 */
	public Image getPrimaryImageForDefcon() {
		if (images == null) {
			return null;
		}
		if (images.portrait != null) {
			return images.portrait;
		} else if (images.large != null) {
			return images.large;
		} else {
			return images.primary;
		}
	}

	public Video getPrimaryVideo() {
		return primary_video;
	}

	public String getReadingTime() {
		// Zero means no reading time and yields null. 1 gives "1 min read", 5 gives "5 mins read",
		// and any value other than 1, negatives included, takes the plural form.
		if (reading_time == 0) {
			return null;
		} else {
			return reading_time == 1 ? "" + reading_time + " min read" : ""
					+ reading_time + " mins read";
		}
	}

	public List<Content> getRelated() {
		return related;
	}

	public List<Content> getRelatedContent() {
		return relatedContent;
	}

	public String getStandFirst() {
		return standfirst;
	}

	public String getSubtitle() {
		return subtitle;
	}

	public String getTitle() {
		return headline;
	}

	public int getVideoLengthMilliseconds() {
		// Whenever a primary video exists its duration wins, even when that duration is zero; the
		// value from setVideoLength is used only without one.
		return primary_video != null ? primary_video.getDuration() : mVideoDuration;
	}

	public boolean hasLiveCoverage() {
		// True whenever a status object exists, whether that status is enabled or disabled.
		return live_coverage != null;
	}

	public boolean hasStoryBeenRead() {
		return read;
	}

	public boolean isCommentsAllowed() {
		return comments_allowed;
	}

	public boolean isDefCon() {
		return mIsDefCon;
	}

	public boolean isLiveArticle() {
		// Either the rolling-coverage flag or an enabled live-coverage status makes the story
		// count as live.
		return isRollingCoverageLive() || isLiveCoverageEnabled();
	}

	public boolean isLiveCoverageDisabled() {
		// False when there is no status object, so a story without one is neither enabled nor
		// disabled.
		return live_coverage != null && live_coverage.isDisabled();
	}

	public boolean isLiveCoverageEnabled() {
		return live_coverage != null && live_coverage.isEnabled();
	}

	public boolean isRollingCoverageLive() {
		return liveArticle;
	}

	public void setBgHexColor(String bgColorHex) {
		this.hexColor = bgColorHex;
	}

	public void setBody(List<Content> body) {
		this.body = body;
	}

	public void setBulletList(List<String> bulletList) {
		this.bulletList = bulletList;
	}

	public void setByline(String byline) {
		this.byline = byline;
	}

	public void setCollectionId(String collectionId) {
		this.collection_id = collectionId;
	}

	public void setCommentsAllowed(boolean commentsAllowed) {
		this.comments_allowed = commentsAllowed;
	}

	public void setCommentsCount(int commentsCount) {
		this.mCommentCount = commentsCount;
	}

	/**
	 * Takes no argument and can only turn the flag on.
	 */
	public void setContainsVideo() {
		mContainsVideo = true;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setGalleryImages(List<Image> galleryImages) {
		this.gallery_images = galleryImages;
	}

	public void setKeywords(String keywords) {
		this.keywords = keywords;
	}

	public void setKicker(String kicker) {
		this.kicker = kicker;
	}

	public void setLink(String link) {
		this.link = link;
	}

	public void setLiveCoverage(LiveCoverageStatus liveCoverage) {
		this.live_coverage = liveCoverage;
	}

	public void setNextStory(NewsStory nextStory) {
		this.nextStory = nextStory;
	}

	public void setPaidStatus(PaidStatus paidStatus) {
		this.paid_status = paidStatus;
	}

	public void setParagraphs(List<Content> paragraphs) {
		this.paragraphs = paragraphs;
	}

	public void setPrimaryVideo(Video primaryVideo) {
		this.primary_video = primaryVideo;
	}

	/**
	 * A value of zero makes getReadingTime return null.
	 */
	public void setReadingTime(int readingTime) {
		this.reading_time = readingTime;
	}

	public void setRelated(List<Content> related) {
		this.related = related;
	}

	public void setReadStatus(boolean isRead) {
		read = isRead;
	}

	public void setStoryAsDefcon(boolean isDefCon) {
		mIsDefCon = isDefCon;
	}

	public void setStandFirst(String standFirst) {
		this.standfirst = standFirst;
	}

	public void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}

	public void setTitle(String title) {
		this.headline = title;
	}

	public void setVideoLength(int length) {
		this.mVideoDuration = length;
	}

}
