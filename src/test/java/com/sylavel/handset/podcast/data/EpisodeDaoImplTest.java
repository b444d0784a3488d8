/*
 * Exercises the episode DAO of the podcast Room database against an in-memory instance. It covers
 * whole-row replacement on insert, channel queries that follow later writes, the ordered download
 * queue, and status updates with and without a time stamp. It also covers detail updates and
 * upserts that keep the download and playback state. A fresh database is built before each test
 * and closed after it, and the ids helper observes LiveData results by running the main looper.
 */
package com.sylavel.handset.podcast.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.lifecycle.LiveData;
import androidx.room.Room;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import model.Episode;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class EpisodeDaoImplTest {
    /**
     * A fixed publish date lets tests compare it exactly after a round trip.
     */
    private static final Date PUBLISHED = new Date(1_700_000_000_000L);

    private PodcastDatabase database;
    private EpisodeDao dao;

    @Before
    public void open() {
        // Main-thread queries and direct executors make writes and LiveData refreshes run on the
        // test thread, so one looper idle is enough to see them.
        database = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), PodcastDatabase.class)
                .allowMainThreadQueries()
                .setQueryExecutor(Runnable::run)
                .setTransactionExecutor(Runnable::run)
                .build();
        dao = database.episodeDao();
    }

    @After
    public void close() {
        database.close();
    }

    /**
     * Builds an episode whose audio and image URLs come from its id, with duration 1800 and
     * explicit set to true; status, downloaded time and position may be null.
     */
    private static Episode episode(String channel, String id, String title, Integer status,
            Long downloadedTime, Long position) {
        return new Episode(channel, id, "https://example.test/" + id + ".mp3", "https://example.test/" + id + ".jpg",
                title, "sub " + title, "about " + title, PUBLISHED, Boolean.TRUE, 1800L, status,
                downloadedTime, position, "full");
    }

    /** Observes the LiveData and runs the main looper until Room has delivered the latest rows. */
    private static List<String> ids(LiveData<List<Episode>> data) {
        // Only one observer is added, so calling ids again on the same LiveData just reads the
        // refreshed value.
        if (!data.hasObservers()) {
            data.observeForever(list -> { });
        }
        shadowOf(Looper.getMainLooper()).idle();
        List<String> ids = new ArrayList<>();
        for (Episode episode : data.getValue()) {
            ids.add(episode.getEpisodeId());
        }
        return ids;
    }

    @Test
    public void insertReplacesWholeRowAndGetEpisodeReadsIt() {
        dao.insert(episode("c1", "e1", "First", 2, 10L, 50L));
        // The second insert carries nulls for status, time and position, and afterwards they are
        // null in the store, so insert replaces the whole row rather than merging.
        dao.insert(episode("c1", "e1", "Again", null, null, null));

        Episode stored = dao.getEpisode("c1", "e1");
        assertEquals("Again", stored.getTitle());
        assertEquals(PUBLISHED, stored.getPublishDate());
        assertEquals(Boolean.TRUE, stored.isExplicit());
        assertEquals(Long.valueOf(1800L), stored.getDuration());
        assertNull(stored.getDownloadStatus());
        assertNull(stored.getLastPlayedPosition());
        // A missing id yields null, not an exception.
        assertNull(dao.getEpisode("c1", "missing"));
    }

    @Test
    public void episodesByChannelFollowWrites() {
        dao.insert(episode("c1", "e1", "One", null, null, null));
        LiveData<List<Episode>> channel = dao.getEpisodesByChannel("c1");
        assertEquals(List.of("e1"), ids(channel));

        dao.insert(episode("c1", "e2", "Two", null, null, null));
        // The write to channel c2 must not show up in the c1 query.
        dao.insert(episode("c2", "e3", "Elsewhere", null, null, null));

        List<String> ids = ids(channel);
        assertEquals(2, ids.size());
        // Order within the channel is not fixed here, so only the set is checked.
        assertTrue(ids.containsAll(List.of("e1", "e2")));
    }

    @Test
    public void downloadQueueHoldsQueuedAndDownloadingOldestFirst() {
        // Rows with status 1 and 2 are expected in the queue and the status 3 row is not; by
        // downloaded time, the row with no time comes first, then 100, then 300.
        dao.insert(episode("c1", "late", "Late", 1, 300L, null));
        dao.insert(episode("c1", "untimed", "Untimed", 2, null, null));
        dao.insert(episode("c1", "early", "Early", 2, 100L, null));
        dao.insert(episode("c1", "done", "Done", 3, 50L, null));

        assertEquals(List.of("untimed", "early", "late"), ids(dao.getDownloadQueue()));
    }

    @Test
    public void updateDownloadStatusWithAndWithoutTime() {
        dao.insert(episode("c1", "e1", "One", 0, 42L, null));

        // The plain update changes only the status, so the time of 42 stays.
        dao.updateDownloadStatus("c1", "e1", 1);
        Episode queued = dao.getEpisode("c1", "e1");
        assertEquals(Integer.valueOf(1), queued.getDownloadStatus());
        assertEquals(Long.valueOf(42L), queued.getDownloadedTime());

        // Times are compared in whole seconds with one second of slack on each side, because the
        // stamp is taken inside updateDownloadStatusWithTime.
        long before = System.currentTimeMillis() / 1000;
        dao.updateDownloadStatusWithTime("c1", "e1", 3);
        Episode done = dao.getEpisode("c1", "e1");
        assertEquals(Integer.valueOf(3), done.getDownloadStatus());
        long stamped = done.getDownloadedTime();
        assertTrue("stamped " + stamped, stamped >= before - 1 && stamped <= System.currentTimeMillis() / 1000 + 1);
    }

    @Test
    public void updateEpisodeDetailsKeepsDownloadState() {
        dao.insert(episode("c1", "e1", "Old", 3, 123L, 45L));

        Date republished = new Date(1_800_000_000_000L);
        // Title, URLs, texts, date, explicit flag, duration and type change, while the status 3,
        // time 123 and position 45 set by the insert must survive.
        dao.updateEpisodeDetails("c1", "e1", "https://example.test/new.mp3", "New", "New sub", "New text",
                "https://example.test/new.jpg", republished, Boolean.FALSE, 60L, "bonus");

        Episode stored = dao.getEpisode("c1", "e1");
        assertEquals("New", stored.getTitle());
        assertEquals("https://example.test/new.jpg", stored.getImageUrl());
        assertEquals(republished, stored.getPublishDate());
        assertEquals(Boolean.FALSE, stored.isExplicit());
        assertEquals("bonus", stored.getEpisodeType());
        assertEquals(Integer.valueOf(3), stored.getDownloadStatus());
        assertEquals(Long.valueOf(123L), stored.getDownloadedTime());
        assertEquals(Long.valueOf(45L), stored.getLastPlayedPosition());
    }

    @Test
    public void upsertAllInsertsUnknownAndRefreshesKnown() {
        dao.insert(episode("c1", "known", "Old", 3, 123L, 45L));

        // The known row comes in with null state but keeps status 3 and position 45, while the
        // unknown row is inserted with its own status 1 and position 7.
        dao.upsertAll(episode("c1", "known", "Refreshed", null, null, null),
                episode("c1", "new", "Fresh", 1, null, 7L));

        Episode known = dao.getEpisode("c1", "known");
        assertEquals("Refreshed", known.getTitle());
        assertEquals(Integer.valueOf(3), known.getDownloadStatus());
        assertEquals(Long.valueOf(45L), known.getLastPlayedPosition());
        Episode fresh = dao.getEpisode("c1", "new");
        assertEquals("Fresh", fresh.getTitle());
        assertEquals(Integer.valueOf(1), fresh.getDownloadStatus());
        assertEquals(Long.valueOf(7L), fresh.getLastPlayedPosition());
    }
}
