/*
 * Holds the feed data and the local download and playback state for one episode as a single
 * immutable value. Every field is final and is set once by the constructor, and there are no
 * setters. A change to download or playback state therefore means building a new Episode. All
 * fields, including the Boolean, Long and Integer ones, are object references and may be null; the
 * getters return them unchanged.
 */
package model;

import java.io.Serializable;
import java.util.Date;

/**
 * One podcast episode as stored in the Episode table, keyed by channel and episode id. Download
 * and playback state (downloadStatus, downloadedTime, lastPlayedPosition) live beside the feed
 * details.
 */
public class Episode implements Serializable {
  private static final long serialVersionUID = 1L;

  private final String channelId;
  private final String episodeId;
  private final String streamUrl;
  private final String imageUrl;
  private final String title;
  private final String subtitle;
  private final String description;
  private final Date publishDate;
  /**
   * Boxed types, so these can be null; a caller that unboxes one, for example in a plain boolean
   * or long expression, throws NullPointerException when it is null.
   */
  private final Boolean isExplicit;
  private final Long duration;
  private final Integer downloadStatus;
  private final Long downloadedTime;
  private final Long lastPlayedPosition;
  private final String episodeType;

  /**
   * Four String parameters (streamUrl, imageUrl, title, subtitle, description) and three Longs sit
   * side by side, so arguments passed in the wrong order still compile.
   */
  public Episode(String channelId, String episodeId, String streamUrl, String imageUrl,
      String title, String subtitle, String description, Date publishDate, Boolean isExplicit,
      Long duration, Integer downloadStatus, Long downloadedTime, Long lastPlayedPosition,
      String episodeType) {
    this.channelId = channelId;
    this.episodeId = episodeId;
    this.streamUrl = streamUrl;
    this.imageUrl = imageUrl;
    this.title = title;
    this.subtitle = subtitle;
    this.description = description;
    this.publishDate = publishDate;
    this.isExplicit = isExplicit;
    this.duration = duration;
    this.downloadStatus = downloadStatus;
    this.downloadedTime = downloadedTime;
    this.lastPlayedPosition = lastPlayedPosition;
    this.episodeType = episodeType;
  }

  public String getChannelId() {
    return channelId;
  }

  public String getEpisodeId() {
    return episodeId;
  }

  public String getStreamUrl() {
    return streamUrl;
  }

  public String getImageUrl() {
    return imageUrl;
  }

  public String getTitle() {
    return title;
  }

  public String getSubtitle() {
    return subtitle;
  }

  public String getDescription() {
    return description;
  }

  public Date getPublishDate() {
    return publishDate;
  }

  /**
   * Returns Boolean, not boolean, so using the result directly as a condition throws when the
   * value is null.
   */
  public Boolean isExplicit() {
    return isExplicit;
  }

  public Long getDuration() {
    return duration;
  }

  public Integer getDownloadStatus() {
    return downloadStatus;
  }

  public Long getDownloadedTime() {
    return downloadedTime;
  }

  public Long getLastPlayedPosition() {
    return lastPlayedPosition;
  }

  public String getEpisodeType() {
    return episodeType;
  }
}
