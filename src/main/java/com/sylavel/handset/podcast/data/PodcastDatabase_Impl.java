/*
 * Supplies the Room plumbing behind PodcastDatabase: an open helper that creates, validates and
 * drops the single Episode table, an invalidation tracker watching that table, whole-table
 * clearing, and a lazily built EpisodeDaoImpl. Room calls createOpenHelper and
 * createInvalidationTracker while it builds the database. The helper's delegate then runs
 * createAllTables on a new file, onValidateSchema when an existing file is opened or migrated, and
 * onOpen each time a connection is ready. The identity hash written on creation is what Room
 * checks on later opens.
 */
package com.sylavel.handset.podcast.data;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** Shaped like the code room-compiler 2.4 generates for {@link PodcastDatabase}. */
public final class PodcastDatabase_Impl extends PodcastDatabase {
  /**
   * Stored in room_master_table on creation; on each open RoomOpenHelper compares the stored value
   * with this one and with the legacy hash passed beside it, and refuses to open on a mismatch.
   */
  private static final String IDENTITY_HASH = "6f1e2b7c4d8a9e03b5c7d1f2a4e6b8c9";

  /**
   * Volatile so the unlocked first check in episodeDao sees a fully built DAO that another thread
   * published.
   */
  private volatile EpisodeDao _episodeDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Delegate(1) declares schema version 1; a file at another version must go through migrations,
    // or through dropAllTables and createAllTables when the builder allows destructive recreation.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration,
        new RoomOpenHelper.Delegate(1) {
          @Override
          public void createAllTables(SupportSQLiteDatabase _db) {
            // The composite key (channelId, episodeId) columns are the only NOT NULL ones; every
            // other column accepts null, as onValidateSchema expects.
            _db.execSQL("CREATE TABLE IF NOT EXISTS `Episode` (`channelId` TEXT NOT NULL, `episodeId` TEXT NOT NULL, `streamUrl` TEXT, `imageUrl` TEXT, `title` TEXT, `subtitle` TEXT, `description` TEXT, `publishDate` INTEGER, `isExplicit` INTEGER, `duration` INTEGER, `downloadStatus` INTEGER, `downloadedTime` INTEGER, `lastPlayedPosition` INTEGER, `episodeType` TEXT, PRIMARY KEY(`channelId`, `episodeId`))");
            _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
            // Row 42 is the fixed row Room reads the identity hash back from; INSERT OR REPLACE
            // lets a recreated schema overwrite it.
            _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '" + IDENTITY_HASH + "')");
          }

          @Override
          public void dropAllTables(SupportSQLiteDatabase _db) {
            _db.execSQL("DROP TABLE IF EXISTS `Episode`");
            // mCallbacks holds callbacks added through the builder and is null-checked because
            // there may be none.
            if (mCallbacks != null) {
              for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                mCallbacks.get(_i).onDestructiveMigration(_db);
              }
            }
          }

          @Override
          protected void onCreate(SupportSQLiteDatabase _db) {
            if (mCallbacks != null) {
              for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                mCallbacks.get(_i).onCreate(_db);
              }
            }
          }

          @Override
          public void onOpen(SupportSQLiteDatabase _db) {
            // Sets the connection and starts change tracking before the builder's onOpen callbacks
            // run, so those callbacks see a working database.
            mDatabase = _db;
            internalInitInvalidationTracker(_db);
            if (mCallbacks != null) {
              for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                mCallbacks.get(_i).onOpen(_db);
              }
            }
          }

          @Override
          public void onPreMigrate(SupportSQLiteDatabase _db) {
            // Runs before migration steps and drops any FTS sync triggers found in the file; this
            // schema declares no FTS tables.
            DBUtil.dropFtsSyncTriggers(_db);
          }

          @Override
          public void onPostMigrate(SupportSQLiteDatabase _db) {
          }

          @Override
          protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
            // Expected columns with SQL type, NOT NULL flag and primary-key position: channelId is
            // key column 1, episodeId column 2, and 0 marks a column outside the key.
            final HashMap<String, TableInfo.Column> _columnsEpisode = new HashMap<String, TableInfo.Column>(14);
            _columnsEpisode.put("channelId", new TableInfo.Column("channelId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
            _columnsEpisode.put("episodeId", new TableInfo.Column("episodeId", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
            _columnsEpisode.put("streamUrl", new TableInfo.Column("streamUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
            _columnsEpisode.put("imageUrl", new TableInfo.Column("imageUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
            _columnsEpisode.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
            _columnsEpisode.put("subtitle", new TableInfo.Column("subtitle", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
            _columnsEpisode.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
            _columnsEpisode.put("publishDate", new TableInfo.Column("publishDate", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
            _columnsEpisode.put("isExplicit", new TableInfo.Column("isExplicit", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
            _columnsEpisode.put("duration", new TableInfo.Column("duration", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
            _columnsEpisode.put("downloadStatus", new TableInfo.Column("downloadStatus", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
            _columnsEpisode.put("downloadedTime", new TableInfo.Column("downloadedTime", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
            _columnsEpisode.put("lastPlayedPosition", new TableInfo.Column("lastPlayedPosition", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
            _columnsEpisode.put("episodeType", new TableInfo.Column("episodeType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
            final HashSet<TableInfo.ForeignKey> _foreignKeysEpisode = new HashSet<TableInfo.ForeignKey>(0);
            final HashSet<TableInfo.Index> _indicesEpisode = new HashSet<TableInfo.Index>(0);
            final TableInfo _infoEpisode = new TableInfo("Episode", _columnsEpisode, _foreignKeysEpisode, _indicesEpisode);
            // Reads the table actually in the file; any difference in columns, types, nullability,
            // key order, foreign keys or indices fails validation, and Room stops the open with
            // both shapes in the message.
            final TableInfo _existingEpisode = TableInfo.read(_db, "Episode");
            if (! _infoEpisode.equals(_existingEpisode)) {
              return new RoomOpenHelper.ValidationResult(false, "Episode(model.Episode).\n"
                      + " Expected:\n" + _infoEpisode + "\n"
                      + " Found:\n" + _existingEpisode);
            }
            return new RoomOpenHelper.ValidationResult(true, null);
          }
        }, IDENTITY_HASH, "a3c5e7f9b1d2c4e6f8a0b2c4d6e8f0a1");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig =
        SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
            .name(configuration.name)
            .callback(_openCallback)
            .build();
    // The factory from the configuration builds the helper that owns the named file; a null name
    // gives an in-memory database.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Only Episode is tracked, so the DAO's LiveData queries refresh after writes to it; there are
    // no shadow tables or views to map.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "Episode");
  }

  @Override
  public void clearAllTables() {
    // Rejected on the main thread because it deletes every row and then vacuums the file.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Using RoomDatabase's transaction methods lets the invalidation tracker see the delete and
      // refresh observers.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `Episode`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // A full WAL checkpoint moves the deletion into the main file so VACUUM can reclaim the
      // space.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite forbids VACUUM inside a transaction, so it is skipped when an outer transaction is
      // still open.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // An empty list means the builder must supply no type converters for EpisodeDao.
    _typeConvertersMap.put(EpisodeDao.class, Collections.<Class<?>>emptyList());
    return _typeConvertersMap;
  }

  /**
   * There are no auto-migrations for this one-version schema, so both the spec set and the
   * migration list are empty.
   */
  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public List<Migration> getAutoMigrations(
      Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
    return new ArrayList<Migration>();
  }

  @Override
  public EpisodeDao episodeDao() {
    // Double-checked locking: the fast path reads without a lock, and the synchronized recheck
    // builds only one EpisodeDaoImpl per database.
    if (_episodeDao != null) {
      return _episodeDao;
    } else {
      synchronized (this) {
        if (_episodeDao == null) {
          _episodeDao = new EpisodeDaoImpl(this);
        }
        return _episodeDao;
      }
    }
  }
}
