/*
 * Stores, updates and reads podcast episode rows in the SQLite `Episode` table through Room,
 * turning `Episode` objects into bound statement arguments and cursor rows back into `Episode`
 * objects. Writes run inside their own Room transaction. Updates and single-row reads find a row
 * by the pair of channel id and episode id. The list queries return `LiveData` that Room's
 * invalidation tracker re-runs whenever the `Episode` table changes. Every read path builds its
 * objects through `readEpisode`, and every write path turns the publish date into a long with the
 * shared `DateConverter`.
 */
package com.sylavel.handset.podcast.data;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import model.DateConverter;
import model.Episode;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * Every public method here overrides `EpisodeDao`. All methods share the one `RoomDatabase` and
 * the statement objects built once in the constructor.
 */
public final class EpisodeDaoImpl implements EpisodeDao {
  /**
   * Used for transactions, for cursor queries through `DBUtil`, and for the invalidation tracker
   * that drives the `LiveData` results.
   */
  private final RoomDatabase database;

  /**
   * Used only by `insert`. It binds all 14 columns of an `Episode` into a single INSERT OR
   * REPLACE.
   */
  private final EntityInsertionAdapter<Episode> insertionAdapter;

  /**
   * Converts between `Date` and the long stored in `publishDate`. It is used by both binding paths
   * and by `readEpisode`, so stored and read values go through the same conversion.
   */
  private final DateConverter __dateConverter = new DateConverter();

  /**
   * A `SharedSQLiteStatement` reuses one compiled statement across calls. Each user must `acquire`
   * it before binding and `release` it afterwards, as the update methods do in their `finally`
   * blocks.
   */
  private final SharedSQLiteStatement updateStatusStatement;

  /**
   * Same acquire and release contract as `updateStatusStatement`. Its SQL also stamps
   * `downloadedTime`.
   */
  private final SharedSQLiteStatement updateStatusTimeStatement;

  /**
   * Same acquire and release contract. It rewrites only the descriptive columns and leaves
   * `downloadStatus`, `downloadedTime` and `lastPlayedPosition` as they are.
   */
  private final SharedSQLiteStatement updateDetailsStatement;

  /**
   * Only builds statement objects here; no SQL runs until a method is called. The order in which
   * the adapters are created does not matter, because each one compiles its own query lazily.
   */
  public EpisodeDaoImpl(RoomDatabase database) {
    this.database = database;
    this.insertionAdapter = new EntityInsertionAdapter<Episode>(database) {
      @Override
      public String createQuery() {
        // OR REPLACE means that when the new row conflicts with an existing row on a unique key,
        // the old row is deleted and this one written in full. Stored download status, downloaded
        // time and played position are then overwritten by whatever the passed `Episode` carries,
        // including nulls.
        return "INSERT OR REPLACE INTO `Episode` (`channelId`,`episodeId`,`streamUrl`,`imageUrl`,`title`,`subtitle`,`description`,`publishDate`,`isExplicit`,`duration`,`downloadStatus`,`downloadedTime`,`lastPlayedPosition`,`episodeType`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, Episode value) {
        // Placeholder numbers follow the column list in `createQuery` one-to-one. Each nullable
        // getter binds SQL NULL instead of throwing, so any field of `Episode` may be null.
        if (value.getChannelId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, value.getChannelId());
        }

        if (value.getEpisodeId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.getEpisodeId());
        }

        if (value.getStreamUrl() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, value.getStreamUrl());
        }

        if (value.getImageUrl() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, value.getImageUrl());
        }

        if (value.getTitle() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, value.getTitle());
        }

        if (value.getSubtitle() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, value.getSubtitle());
        }

        if (value.getDescription() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, value.getDescription());
        }

        // The date goes through the converter, so a null `publishDate`, or a converter that
        // returns null, is stored as NULL rather than failing.
        final Long _tmp = __dateConverter.dateToTimestamp(value.getPublishDate());
        if (_tmp == null) {
          statement.bindNull(8);
        } else {
          statement.bindLong(8, _tmp);
        }

        // A three-way mapping: true binds 1, false binds 0, and null binds NULL. `readEpisode`
        // reverses this, treating any non-zero value as true.
        final Integer _tmp_1 = value.isExplicit() == null ? null : (value.isExplicit() ? 1 : 0);
        if (_tmp_1 == null) {
          statement.bindNull(9);
        } else {
          statement.bindLong(9, _tmp_1);
        }

        if (value.getDuration() == null) {
          statement.bindNull(10);
        } else {
          statement.bindLong(10, value.getDuration());
        }

        if (value.getDownloadStatus() == null) {
          statement.bindNull(11);
        } else {
          statement.bindLong(11, value.getDownloadStatus());
        }

        if (value.getDownloadedTime() == null) {
          statement.bindNull(12);
        } else {
          statement.bindLong(12, value.getDownloadedTime());
        }

        if (value.getLastPlayedPosition() == null) {
          statement.bindNull(13);
        } else {
          statement.bindLong(13, value.getLastPlayedPosition());
        }

        if (value.getEpisodeType() == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, value.getEpisodeType());
        }
      }
    };
    // The deletion and update adapters are created but never stored.
    new EntityDeletionOrUpdateAdapter<Episode>(database) {
      @Override
      public String createQuery() {
        // Both key columns are matched with `=`, so an episode whose channel id or episode id is
        // null would bind NULL and match no row.
        return "DELETE FROM `Episode` WHERE `channelId` = ? AND `episodeId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, Episode value) {
        if (value.getChannelId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, value.getChannelId());
        }

        if (value.getEpisodeId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.getEpisodeId());
        }
      }
    };
    new EntityDeletionOrUpdateAdapter<Episode>(database) {
      @Override
      public String createQuery() {
        // Sixteen placeholders: 1 to 14 are the new column values, and 15 and 16 repeat the
        // channel and episode ids as the WHERE key. The key is therefore bound from the same
        // object it is updating.
        return "UPDATE OR REPLACE `Episode` SET `channelId` = ?,`episodeId` = ?,`streamUrl` = ?,`imageUrl` = ?,`title` = ?,`subtitle` = ?,`description` = ?,`publishDate` = ?,`isExplicit` = ?,`duration` = ?,`downloadStatus` = ?,`downloadedTime` = ?,`lastPlayedPosition` = ?,`episodeType` = ? WHERE `channelId` = ? AND `episodeId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, Episode value) {
        if (value.getChannelId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, value.getChannelId());
        }

        if (value.getEpisodeId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.getEpisodeId());
        }

        if (value.getStreamUrl() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, value.getStreamUrl());
        }

        if (value.getImageUrl() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, value.getImageUrl());
        }

        if (value.getTitle() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, value.getTitle());
        }

        if (value.getSubtitle() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, value.getSubtitle());
        }

        if (value.getDescription() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, value.getDescription());
        }

        final Long _tmp = __dateConverter.dateToTimestamp(value.getPublishDate());
        if (_tmp == null) {
          statement.bindNull(8);
        } else {
          statement.bindLong(8, _tmp);
        }

        final Integer _tmp_1 = value.isExplicit() == null ? null : (value.isExplicit() ? 1 : 0);
        if (_tmp_1 == null) {
          statement.bindNull(9);
        } else {
          statement.bindLong(9, _tmp_1);
        }

        if (value.getDuration() == null) {
          statement.bindNull(10);
        } else {
          statement.bindLong(10, value.getDuration());
        }

        if (value.getDownloadStatus() == null) {
          statement.bindNull(11);
        } else {
          statement.bindLong(11, value.getDownloadStatus());
        }

        if (value.getDownloadedTime() == null) {
          statement.bindNull(12);
        } else {
          statement.bindLong(12, value.getDownloadedTime());
        }

        if (value.getLastPlayedPosition() == null) {
          statement.bindNull(13);
        } else {
          statement.bindLong(13, value.getLastPlayedPosition());
        }

        if (value.getEpisodeType() == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, value.getEpisodeType());
        }

        // These bind the WHERE key, separately from the SET values at 1 and 2, with the same null
        // handling.
        if (value.getChannelId() == null) {
          statement.bindNull(15);
        } else {
          statement.bindString(15, value.getChannelId());
        }

        if (value.getEpisodeId() == null) {
          statement.bindNull(16);
        } else {
          statement.bindString(16, value.getEpisodeId());
        }
      }
    };
    this.updateStatusStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        // Placeholder order is status, channel id, episode id, and `updateDownloadStatus` binds in
        // exactly that order. Any reordering here must be mirrored there.
        final String _query = "UPDATE Episode SET downloadStatus = ? WHERE channelId = ? AND  episodeId = ?";
        return _query;
      }
    };
    this.updateStatusTimeStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        // `STRFTIME('%s', 'now')` makes SQLite itself compute the current Unix time in seconds
        // when the update runs. The timestamp therefore comes from the database clock, not from a
        // value passed by the caller.
        final String _query = "UPDATE Episode SET downloadStatus = ?, downloadedTime = STRFTIME('%s', 'now') WHERE channelId = ? AND  episodeId = ?";
        return _query;
      }
    };
    this.updateDetailsStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        // The SET order here is streamUrl, imageUrl, title, subtitle, description, and so on,
        // which differs from the parameter order of `updateEpisodeDetails`. That method binds by
        // this SQL order, not by its argument list.
        final String _query = "UPDATE Episode SET streamUrl = ?, imageUrl = ?, title = ?, subtitle = ?,description = ?,publishDate = ?,isExplicit = ?,duration = ?,episodeType = ? WHERE channelId = ? AND episodeId = ?";
        return _query;
      }
    };
  }

  @Override
  public void upsertAll(Episode... items) {
    // Wraps the whole batch in one transaction, so all items commit together. If an exception
    // escapes, `setTransactionSuccessful` is skipped and `endTransaction` rolls everything back.
    database.beginTransaction();
    try {
      // The per-item work is the interface's own default body, called with this DAO as the
      // receiver. Any DAO calls it makes join the transaction opened above, because Room
      // transactions nest on the same connection.
      EpisodeDao.DefaultImpls.upsertAll(this, items);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public void insert(Episode episode) {
    // Room's check against making this blocking call from inside a suspending transaction. It runs
    // before any transaction is opened.
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      insertionAdapter.insert(episode);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public void updateDownloadStatus(String channelId, String episodeId, int status) {
    database.assertNotSuspendingTransaction();
    // Binding happens before the transaction begins. The acquired statement must reach `release`
    // in the `finally`, or later callers could not reuse it.
    final SupportSQLiteStatement _stmt = updateStatusStatement.acquire();
    int _argIndex = 1;
    // Status goes to placeholder 1, as the SQL requires. With channel id `"c"`, episode id `"e"`
    // and status 3, the statement runs as `SET downloadStatus = 3 WHERE channelId = 'c' AND
    // episodeId = 'e'`.
    _stmt.bindLong(_argIndex, status);
    _argIndex = 2;
    // A null id binds NULL, and `channelId = NULL` is never true in SQL. The update then affects
    // zero rows without raising an error.
    if (channelId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, channelId);
    }
    _argIndex = 3;
    if (episodeId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, episodeId);
    }
    // The row count from `executeUpdateDelete` is discarded, so callers cannot tell whether a
    // matching row existed.
    database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      // Released after `endTransaction`, inside the same `finally`, so the statement returns for
      // reuse even when the update throws.
      updateStatusStatement.release(_stmt);
    }
  }

  @Override
  public void updateDownloadStatusWithTime(String channelId, String episodeId, int status) {
    database.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = updateStatusTimeStatement.acquire();
    int _argIndex = 1;
    // Only the status is bound. `downloadedTime` is filled in by SQLite's own clock in the SQL, so
    // this method takes no time argument.
    _stmt.bindLong(_argIndex, status);
    _argIndex = 2;
    if (channelId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, channelId);
    }
    _argIndex = 3;
    if (episodeId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, episodeId);
    }
    database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      updateStatusTimeStatement.release(_stmt);
    }
  }

  @Override
  public void updateEpisodeDetails(String channelId, String episodeId, String streamUrl,
      String title, String subtitle, String description, String imageUrl, Date publishDate,
      Boolean isExplicit, Long duration, String episodeType) {
    database.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = updateDetailsStatement.acquire();
    // Placeholders 1 to 9 follow the SET order of the SQL, and 10 and 11 are the WHERE key.
    // Binding by argument name protects against the parameter list being in a different order.
    int _argIndex = 1;
    if (streamUrl == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, streamUrl);
    }
    _argIndex = 2;
    if (imageUrl == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, imageUrl);
    }
    _argIndex = 3;
    if (title == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, title);
    }
    _argIndex = 4;
    if (subtitle == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, subtitle);
    }
    _argIndex = 5;
    if (description == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, description);
    }
    _argIndex = 6;
    // Uses the same date conversion as the insert adapter, so a date written here reads back
    // identically through `readEpisode`.
    final Long _tmp = __dateConverter.dateToTimestamp(publishDate);
    if (_tmp == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindLong(_argIndex, _tmp);
    }
    _argIndex = 7;
    // The same true-to-1, false-to-0, null-to-NULL mapping as the insert binding.
    final Integer _tmp_1 = isExplicit == null ? null : (isExplicit ? 1 : 0);
    if (_tmp_1 == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindLong(_argIndex, _tmp_1);
    }
    _argIndex = 8;
    if (duration == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindLong(_argIndex, duration);
    }
    _argIndex = 9;
    if (episodeType == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, episodeType);
    }
    _argIndex = 10;
    // With a null channel id or episode id no row matches, so the call silently changes nothing.
    if (channelId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, channelId);
    }
    _argIndex = 11;
    if (episodeId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, episodeId);
    }
    // The single UPDATE runs in its own transaction. When this method is called inside an outer
    // transaction, it nests and commits only with that outer transaction.
    database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      updateDetailsStatement.release(_stmt);
    }
  }

  @Override
  public LiveData<List<Episode>> getEpisodesByChannel(String channelId) {
    // Matches every episode of one channel in the order SQLite returns rows, since there is no
    // ORDER BY. A null channel id binds NULL and yields an empty list.
    final String _sql = "SELECT * FROM Episode WHERE channelId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (channelId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, channelId);
    }
    // The query object is bound once here and kept for the life of the `LiveData`. The callable
    // re-runs it each time the `Episode` table is invalidated, while observers are active. The
    // `false` argument means the query is not wrapped in a transaction.
    return database.getInvalidationTracker().createLiveData(new String[] {"Episode"}, false,
      new Callable<List<Episode>>() {
        public List<Episode> call() throws Exception {
          // Runs on Room's query executor, not the caller's thread. The two `false`/`null`
          // arguments mean no cursor copy is made and no cancellation signal is used.
          final Cursor _cursor = DBUtil.query(database, _statement, false, null);
          try {
            // `getCount` only sizes the list up front. An empty cursor gives an empty list, not
            // null.
            final List<Episode> _result = new ArrayList<Episode>(_cursor.getCount());
            while(_cursor.moveToNext()) {
              final Episode _item;
              _item = readEpisode(_cursor);
              _result.add(_item);
            }
            return _result;
          } finally {
            _cursor.close();
          }
        }

        // The bound query is released only when this callable is garbage-collected, because every
        // re-run of the `LiveData` needs it.
        protected void finalize() {
          _statement.release();
        }
      });
  }

  @Override
  public Episode getEpisode(String channelId, String episodeId) {
    final String _sql = "SELECT * FROM Episode WHERE channelId = ? AND episodeId = ?";
    // Both ids are bound as query arguments. If more than one row matched, only the first would be
    // returned.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (channelId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, channelId);
    }
    _argIndex = 2;
    if (episodeId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, episodeId);
    }
    // The check runs after binding but before the blocking query on the caller's thread.
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final Episode _result;
      // `moveToFirst` is false on an empty cursor, so a missing episode yields null rather than an
      // exception.
      if(_cursor.moveToFirst()) {
        _result = readEpisode(_cursor);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Both the cursor and the pooled query are released here, unlike the `LiveData` methods,
      // which keep their query alive.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public LiveData<List<Episode>> getDownloadQueue() {
    // Selects rows whose `downloadStatus` is 1 or 2, ordered by `downloadedTime` ascending. In
    // SQLite, NULL sorts first in ascending order, so rows without a downloaded time lead the
    // list.
    final String _sql = "SELECT * FROM Episode WHERE downloadStatus IN (1,2) ORDER BY downloadedTime";
    // Zero arguments are bound, because both status values are written into the SQL itself.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return database.getInvalidationTracker().createLiveData(new String[] {"Episode"}, false,
      new Callable<List<Episode>>() {
        public List<Episode> call() throws Exception {
          final Cursor _cursor = DBUtil.query(database, _statement, false, null);
          try {
            final List<Episode> _result = new ArrayList<Episode>(_cursor.getCount());
            while(_cursor.moveToNext()) {
              final Episode _item;
              _item = readEpisode(_cursor);
              _result.add(_item);
            }
            return _result;
          } finally {
            _cursor.close();
          }
        }

        protected void finalize() {
          _statement.release();
        }
      });
  }

  /**
   * Maps the current cursor row to an `Episode` without moving the cursor. The caller positions it
   * first, and all three query methods share this mapping.
   */
  private Episode readEpisode(Cursor cursor) {
    final int _cursorIndexOfChannelId = cursor.getColumnIndex("channelId");
    final int _cursorIndexOfEpisodeId = cursor.getColumnIndex("episodeId");
    final int _cursorIndexOfStreamUrl = cursor.getColumnIndex("streamUrl");
    final int _cursorIndexOfImageUrl = cursor.getColumnIndex("imageUrl");
    final int _cursorIndexOfTitle = cursor.getColumnIndex("title");
    final int _cursorIndexOfSubtitle = cursor.getColumnIndex("subtitle");
    final int _cursorIndexOfDescription = cursor.getColumnIndex("description");
    final int _cursorIndexOfPublishDate = cursor.getColumnIndex("publishDate");
    final int _cursorIndexOfIsExplicit = cursor.getColumnIndex("isExplicit");
    final int _cursorIndexOfDuration = cursor.getColumnIndex("duration");
    final int _cursorIndexOfDownloadStatus = cursor.getColumnIndex("downloadStatus");
    final int _cursorIndexOfDownloadedTime = cursor.getColumnIndex("downloadedTime");
    final int _cursorIndexOfLastPlayedPosition = cursor.getColumnIndex("lastPlayedPosition");
    final int _cursorIndexOfEpisodeType = cursor.getColumnIndex("episodeType");
    final String _tmpChannelId;
    // `getColumnIndex` returns -1 when the result set lacks a column. That field then becomes null
    // instead of throwing, so a narrower projection would still build a partly filled `Episode`.
    if (_cursorIndexOfChannelId == -1) {
      _tmpChannelId = null;
    } else {
      _tmpChannelId = cursor.getString(_cursorIndexOfChannelId);
    }
    final String _tmpEpisodeId;
    if (_cursorIndexOfEpisodeId == -1) {
      _tmpEpisodeId = null;
    } else {
      _tmpEpisodeId = cursor.getString(_cursorIndexOfEpisodeId);
    }
    final String _tmpStreamUrl;
    if (_cursorIndexOfStreamUrl == -1) {
      _tmpStreamUrl = null;
    } else {
      _tmpStreamUrl = cursor.getString(_cursorIndexOfStreamUrl);
    }
    final String _tmpImageUrl;
    if (_cursorIndexOfImageUrl == -1) {
      _tmpImageUrl = null;
    } else {
      _tmpImageUrl = cursor.getString(_cursorIndexOfImageUrl);
    }
    final String _tmpTitle;
    if (_cursorIndexOfTitle == -1) {
      _tmpTitle = null;
    } else {
      _tmpTitle = cursor.getString(_cursorIndexOfTitle);
    }
    final String _tmpSubtitle;
    if (_cursorIndexOfSubtitle == -1) {
      _tmpSubtitle = null;
    } else {
      _tmpSubtitle = cursor.getString(_cursorIndexOfSubtitle);
    }
    final String _tmpDescription;
    if (_cursorIndexOfDescription == -1) {
      _tmpDescription = null;
    } else {
      _tmpDescription = cursor.getString(_cursorIndexOfDescription);
    }
    final Date _tmpPublishDate;
    if (_cursorIndexOfPublishDate == -1) {
      _tmpPublishDate = null;
    } else {
      final Long _tmp;
      // SQL NULL is checked explicitly because `getLong` on a NULL column would return 0. That 0
      // would turn into a real date instead of a null one.
      if (cursor.isNull(_cursorIndexOfPublishDate)) {
        _tmp = null;
      } else {
        _tmp = cursor.getLong(_cursorIndexOfPublishDate);
      }
      _tmpPublishDate = __dateConverter.fromTimestamp(_tmp);
    }
    final Boolean _tmpIsExplicit;
    if (_cursorIndexOfIsExplicit == -1) {
      _tmpIsExplicit = null;
    } else {
      final Integer _tmp_1;
      if (cursor.isNull(_cursorIndexOfIsExplicit)) {
        _tmp_1 = null;
      } else {
        _tmp_1 = cursor.getInt(_cursorIndexOfIsExplicit);
      }
      // Any non-zero stored value reads as true. For example, 1 becomes true, 0 becomes false, and
      // NULL stays null.
      _tmpIsExplicit = _tmp_1 == null ? null : _tmp_1 != 0;
    }
    final Long _tmpDuration;
    if (_cursorIndexOfDuration == -1) {
      _tmpDuration = null;
    } else {
      final Long _tmp_2;
      if (cursor.isNull(_cursorIndexOfDuration)) {
        _tmp_2 = null;
      } else {
        _tmp_2 = cursor.getLong(_cursorIndexOfDuration);
      }
      _tmpDuration = _tmp_2;
    }
    final Integer _tmpDownloadStatus;
    if (_cursorIndexOfDownloadStatus == -1) {
      _tmpDownloadStatus = null;
    } else {
      final Integer _tmp_3;
      if (cursor.isNull(_cursorIndexOfDownloadStatus)) {
        _tmp_3 = null;
      } else {
        _tmp_3 = cursor.getInt(_cursorIndexOfDownloadStatus);
      }
      _tmpDownloadStatus = _tmp_3;
    }
    final Long _tmpDownloadedTime;
    if (_cursorIndexOfDownloadedTime == -1) {
      _tmpDownloadedTime = null;
    } else {
      final Long _tmp_4;
      if (cursor.isNull(_cursorIndexOfDownloadedTime)) {
        _tmp_4 = null;
      } else {
        _tmp_4 = cursor.getLong(_cursorIndexOfDownloadedTime);
      }
      _tmpDownloadedTime = _tmp_4;
    }
    final Long _tmpLastPlayedPosition;
    if (_cursorIndexOfLastPlayedPosition == -1) {
      _tmpLastPlayedPosition = null;
    } else {
      final Long _tmp_5;
      if (cursor.isNull(_cursorIndexOfLastPlayedPosition)) {
        _tmp_5 = null;
      } else {
        _tmp_5 = cursor.getLong(_cursorIndexOfLastPlayedPosition);
      }
      _tmpLastPlayedPosition = _tmp_5;
    }
    final String _tmpEpisodeType;
    if (_cursorIndexOfEpisodeType == -1) {
      _tmpEpisodeType = null;
    } else {
      _tmpEpisodeType = cursor.getString(_cursorIndexOfEpisodeType);
    }
    // The constructor arguments follow the same 14-column order used by the insert adapter's
    // column list.
    return new Episode(_tmpChannelId, _tmpEpisodeId, _tmpStreamUrl, _tmpImageUrl, _tmpTitle,
        _tmpSubtitle, _tmpDescription, _tmpPublishDate, _tmpIsExplicit, _tmpDuration, _tmpDownloadStatus, _tmpDownloadedTime, _tmpLastPlayedPosition, _tmpEpisodeType);
  }
}
