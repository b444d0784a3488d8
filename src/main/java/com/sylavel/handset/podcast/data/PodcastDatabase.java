package com.sylavel.handset.podcast.data;

import androidx.room.RoomDatabase;

/**
 * The podcast store: one Episode table (schema version 1). Open it with
 * {@code Room.databaseBuilder(context, PodcastDatabase.class, name)}; Room finds the hand-written
 * {@link PodcastDatabase_Impl} beside this class.
 */
public abstract class PodcastDatabase extends RoomDatabase {
  public abstract EpisodeDao episodeDao();
}
