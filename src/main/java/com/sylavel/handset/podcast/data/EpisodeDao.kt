package com.sylavel.handset.podcast.data

import androidx.lifecycle.LiveData
import model.Episode
import java.util.Date

/**
 * Reads and writes podcast episodes. Episodes are keyed by channel id and episode id; download
 * state (status, downloaded time) is kept per episode.
 */
interface EpisodeDao {

    /** Inserts the episode, replacing a stored one with the same key as a whole. */
    fun insert(episode: Episode)

    fun getEpisode(channelId: String?, episodeId: String?): Episode?

    fun getEpisodesByChannel(channelId: String?): LiveData<List<Episode>>

    /** Episodes queued (1) or downloading (2), oldest download time first. */
    fun getDownloadQueue(): LiveData<List<Episode>>

    fun updateDownloadStatus(channelId: String?, episodeId: String?, status: Int)

    /** Sets the status and stamps downloadedTime with the database clock (Unix seconds). */
    fun updateDownloadStatusWithTime(channelId: String?, episodeId: String?, status: Int)

    /** Refreshes the feed details of a stored episode, keeping its download and playback state. */
    fun updateEpisodeDetails(
        channelId: String?,
        episodeId: String?,
        streamUrl: String?,
        title: String?,
        subtitle: String?,
        description: String?,
        imageUrl: String?,
        publishDate: Date?,
        isExplicit: Boolean?,
        duration: Long?,
        episodeType: String?
    )

    /**
     * Stores episodes from a feed: an episode not stored yet is inserted whole; one already stored
     * only gets its details refreshed, so its download and playback state survive the refresh.
     */
    fun upsertAll(vararg items: Episode) {
        for (item in items) {
            if (getEpisode(item.channelId, item.episodeId) == null) {
                insert(item)
            } else {
                updateEpisodeDetails(
                    item.channelId,
                    item.episodeId,
                    item.streamUrl,
                    item.title,
                    item.subtitle,
                    item.description,
                    item.imageUrl,
                    item.publishDate,
                    item.isExplicit(),
                    item.duration,
                    item.episodeType
                )
            }
        }
    }
}
