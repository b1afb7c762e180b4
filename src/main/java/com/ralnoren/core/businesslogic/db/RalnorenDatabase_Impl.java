/*
 * Implements the Room database for the single calendar_data table and hands out its one DAO.
 * createOpenHelper plugs a RoomOpenHelper delegate into the configured SQLite helper factory. That
 * delegate creates the table and the identity row on first creation, drops the table on a
 * destructive migration, and on open checks the live table against the expected columns. The
 * invalidation tracker covers calendar_data only, and clearAllTables empties that table. The DAO
 * is created lazily and then shared by all callers.
 */
package com.ralnoren.core.businesslogic.db;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.ralnoren.core.businesslogic.db.dao.calendardao.CalendarDao;
import com.ralnoren.core.businesslogic.db.dao.calendardao.CalendarDao_Impl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class RalnorenDatabase_Impl extends RalnorenDatabase {
  // Cached DAO. It is volatile so that a thread reading it outside the lock in calendarDao sees a
  // fully constructed instance.
  public volatile CalendarDao_Impl calendarDaoImpl;

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 2 given to the delegate is the schema version this implementation expects. The two
    // strings after the delegate are the identity hash and the legacy hash that RoomOpenHelper
    // checks the opened database against.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(2) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Creates calendar_data with calendarUniqueId as an autoincrement primary key. That key
        // and isScheduled are the only NOT NULL columns, matching the true flags in
        // onValidateSchema.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `calendar_data` (`calendarUniqueId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `meetingId` TEXT, `calendarTitle` TEXT, `startTime` INTEGER, `endTime` INTEGER, `scheduledId` TEXT, `attendeePasscode` TEXT, `requestURL` TEXT, `description` TEXT, `isScheduled` INTEGER NOT NULL, `organizer` TEXT, `emailList` TEXT, `dataSourceType` TEXT, `next` TEXT, `endPointType` TEXT, `registeredEventToken` TEXT, `sharingUrl` TEXT, `eventId` TEXT, `role` TEXT, `moderatorUrl` TEXT, `attendeeUrl` TEXT, `panelistUrl` TEXT, `hostUrl` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Stores the identity hash in room_master_table. It must equal the first hash passed to
        // RoomOpenHelper for the check on later opens to pass.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '07f1f2d93745446b71186d75f5a05c67')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Only calendar_data is dropped. Each registered callback is then notified through
        // onDestructiveMigration, in list order.
        _db.execSQL("DROP TABLE IF EXISTS `calendar_data`");
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase is set before the invalidation tracker is initialised and before user
        // callbacks run, so both see the open database.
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
        // Runs before any migration step and removes FTS sync triggers from the database.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Expected columns, keyed by name. Each Column takes the type affinity, the NOT NULL flag
        // and the primary-key position: 1 marks calendarUniqueId as the first key column, and 0
        // means the column is not part of the key.
        final HashMap<String, TableInfo.Column> _columnsCalendarData = new HashMap<String, TableInfo.Column>(23);
        _columnsCalendarData.put("calendarUniqueId", new TableInfo.Column("calendarUniqueId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCalendarData.put("meetingId", new TableInfo.Column("meetingId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCalendarData.put("calendarTitle", new TableInfo.Column("calendarTitle", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCalendarData.put("startTime", new TableInfo.Column("startTime", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCalendarData.put("endTime", new TableInfo.Column("endTime", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCalendarData.put("scheduledId", new TableInfo.Column("scheduledId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCalendarData.put("attendeePasscode", new TableInfo.Column("attendeePasscode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCalendarData.put("requestURL", new TableInfo.Column("requestURL", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCalendarData.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCalendarData.put("isScheduled", new TableInfo.Column("isScheduled", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCalendarData.put("organizer", new TableInfo.Column("organizer", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCalendarData.put("emailList", new TableInfo.Column("emailList", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCalendarData.put("dataSourceType", new TableInfo.Column("dataSourceType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCalendarData.put("next", new TableInfo.Column("next", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCalendarData.put("endPointType", new TableInfo.Column("endPointType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCalendarData.put("registeredEventToken", new TableInfo.Column("registeredEventToken", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCalendarData.put("sharingUrl", new TableInfo.Column("sharingUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCalendarData.put("eventId", new TableInfo.Column("eventId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCalendarData.put("role", new TableInfo.Column("role", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCalendarData.put("moderatorUrl", new TableInfo.Column("moderatorUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCalendarData.put("attendeeUrl", new TableInfo.Column("attendeeUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCalendarData.put("panelistUrl", new TableInfo.Column("panelistUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCalendarData.put("hostUrl", new TableInfo.Column("hostUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCalendarData = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCalendarData = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCalendarData = new TableInfo("calendar_data", _columnsCalendarData, _foreignKeysCalendarData, _indicesCalendarData);
        // Reads the live schema and compares it with the expected one. Any difference in columns,
        // foreign keys or indices fails validation with a message showing both, which
        // RoomOpenHelper raises as an error on open.
        final TableInfo _existingCalendarData = TableInfo.read(_db, "calendar_data");
        if (! _infoCalendarData.equals(_existingCalendarData)) {
          return new RoomOpenHelper.ValidationResult(false, "calendar_data(com.ralnoren.core.businesslogic.upcomingschedule.model.CalendarData).\n"
                  + " Expected:\n" + _infoCalendarData + "\n"
                  + " Found:\n" + _existingCalendarData);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "07f1f2d93745446b71186d75f5a05c67", "ff8b4a90c6ca9b0a769b4a846f6bff1c");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The SQLite helper comes from the configured factory, with the Room callback and database
    // name attached through the configuration built above.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // No shadow tables or views are registered, so only changes to calendar_data are tracked.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "calendar_data");
  }

  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The delete runs inside a transaction, so the table is emptied all or nothing.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `calendar_data`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // After the transaction ends, a full WAL checkpoint writes the log back into the main file.
      // VACUUM runs only outside a transaction, because SQLite rejects VACUUM inside one. Both
      // steps are in finally, so they run even if the delete threw.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Only CalendarDao needs type converters, and its list comes from CalendarDao_Impl.
    _typeConvertersMap.put(CalendarDao.class, CalendarDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public List<Migration> getAutoMigrations(
      @NonNull Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
    // No auto-migrations are defined, matching the empty spec set returned above.
    return Arrays.asList();
  }

  @Override
  public CalendarDao calendarDao() {
    // Double-checked lazy creation: once the DAO exists, the fast path skips the lock, and the
    // second null check inside the lock stops two threads from each building one.
    if (calendarDaoImpl != null) {
      return calendarDaoImpl;
    } else {
      synchronized(this) {
        if(calendarDaoImpl == null) {
          calendarDaoImpl = new CalendarDao_Impl(this);
        }
        return calendarDaoImpl;
      }
    }
  }
}
