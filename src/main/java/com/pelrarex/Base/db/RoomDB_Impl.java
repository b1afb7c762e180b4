/*
 * Concrete Room database for a single MeetingDetails table at schema version 2. Room calls
 * createOpenHelper, which wraps a RoomOpenHelper delegate. That delegate creates the table, checks
 * the live table against the expected 39-column layout, and passes create and open events to the
 * registered callbacks. createInvalidationTracker watches the same table for change notifications.
 * The DAO is built lazily once per database instance and then shared, and clearAllTables empties
 * the table off the main thread.
 */
package com.pelrarex.Base.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.meetings.MeetingDao;
import app.meetings.MeetingDetailsDaoImpl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Objects;
import java.util.Set;

public final class RoomDB_Impl extends RoomDB {
  /**
   * Set lazily by meetingDetailsDao; volatile so the unsynchronized first null check sees a fully
   * built instance published by another thread.
   */
  public volatile MeetingDao _meetingDetailsDao;

  @Override
  public InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Only MeetingDetails is tracked, and the shadow-table and view maps are empty, so no other
    // table is mapped onto it for invalidation.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "MeetingDetails");
  }

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(final DatabaseConfiguration configuration) {
    // The 2 given to the delegate is the schema version Room compares with the file's stored
    // version to choose between create, open and migration.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(2) {

      @Override
      public void createAllTables(final SupportSQLiteDatabase _db) {
        // uniqueId is an autoincrement key; every column declared NOT NULL here must match a
        // notNull flag in onValidateSchema, or validation fails.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `MeetingDetails` (`uniqueId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `sharingUrl` TEXT, `role` TEXT, `eventId` TEXT, `meetingId` TEXT, `meetingTitle` TEXT, `startTime` INTEGER NOT NULL, `endTime` INTEGER NOT NULL, `scheduledId` TEXT, `attendeePasscode` TEXT, `eventIndex` INTEGER NOT NULL, `endPointVersion` TEXT, `timezone` TEXT, `isLargeMeeting` INTEGER NOT NULL, `endPointType` TEXT, `addAttendeePasscode` INTEGER NOT NULL, `isScheduled` INTEGER NOT NULL, `organizer` TEXT, `description` TEXT, `attendees_list` TEXT, `email_list` TEXT, `requestURL` TEXT, `passcode` TEXT, `moderatorUrl` TEXT, `attendeeUrl` TEXT, `panelistUrl` TEXT, `hostUrl` TEXT, `registeredEventToken` TEXT, `dataSourceType` TEXT, `recurrenceType` TEXT, `endDate` TEXT, `recurrenceCount` INTEGER, `frequency` INTEGER, `daysOfWeekMask` INTEGER, `dayOfMonth` INTEGER, `weekOfMonth` TEXT, `monthOfYear` TEXT, `start` INTEGER, `end` INTEGER)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The fixed-id row holds the identity hash and must equal the first hash passed to
        // RoomOpenHelper below; INSERT OR REPLACE overwrites the row instead of duplicating it
        // when this runs again on the same file.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '1c05e54ac20f06447261fff1ee33a39d')");
      }

      @Override
      public void dropAllTables(final SupportSQLiteDatabase _db) {
        // Only the meeting table is dropped; room_master_table stays, and its hash row is
        // overwritten by the INSERT OR REPLACE in createAllTables.
        _db.execSQL("DROP TABLE IF EXISTS `MeetingDetails`");
        if (RoomDB_Impl.this.mCallbacks != null) {
          int _size = RoomDB_Impl.this.mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            Objects.requireNonNull(RoomDB_Impl.this.mCallbacks.get(_i));
          }
        }
      }

      @Override
      public void onCreate(final SupportSQLiteDatabase _db) {
        if (RoomDB_Impl.this.mCallbacks != null) {
          int _size = RoomDB_Impl.this.mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            // Each registered callback's onCreate runs in list order, on the same connection that
            // createAllTables has just built the schema on.
            RoomDB_Impl.this.mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(final SupportSQLiteDatabase _db) {
        // mDatabase is stored and the invalidation tracker initialised before the user callbacks
        // run, so a callback that queries or observes in onOpen finds both ready.
        RoomDB_Impl.this.mDatabase = _db;
        RoomDB_Impl.this.internalInitInvalidationTracker(_db);
        if (RoomDB_Impl.this.mCallbacks != null) {
          int _size = RoomDB_Impl.this.mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            RoomDB_Impl.this.mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPostMigrate(final SupportSQLiteDatabase _db) {
      }

      @Override
      public void onPreMigrate(final SupportSQLiteDatabase _db) {
        // Removes Room's FTS content-sync triggers before any migration step runs.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(final SupportSQLiteDatabase _db) {
        // Each Column gives the name, SQL type, NOT NULL flag and primary-key position, which is 1
        // for uniqueId and 0 for every other column. All 39 columns are listed, matching the map
        // capacity.
        final HashMap<String, TableInfo.Column> _columnsMeetingDetails = new HashMap<String, TableInfo.Column>(39);
        _columnsMeetingDetails.put("uniqueId", new TableInfo.Column("uniqueId", "INTEGER", true, 1, null, 1));
        _columnsMeetingDetails.put("sharingUrl", new TableInfo.Column("sharingUrl", "TEXT", false, 0, null, 1));
        _columnsMeetingDetails.put("role", new TableInfo.Column("role", "TEXT", false, 0, null, 1));
        _columnsMeetingDetails.put("eventId", new TableInfo.Column("eventId", "TEXT", false, 0, null, 1));
        _columnsMeetingDetails.put("meetingId", new TableInfo.Column("meetingId", "TEXT", false, 0, null, 1));
        _columnsMeetingDetails.put("meetingTitle", new TableInfo.Column("meetingTitle", "TEXT", false, 0, null, 1));
        _columnsMeetingDetails.put("startTime", new TableInfo.Column("startTime", "INTEGER", true, 0, null, 1));
        _columnsMeetingDetails.put("endTime", new TableInfo.Column("endTime", "INTEGER", true, 0, null, 1));
        _columnsMeetingDetails.put("scheduledId", new TableInfo.Column("scheduledId", "TEXT", false, 0, null, 1));
        _columnsMeetingDetails.put("attendeePasscode", new TableInfo.Column("attendeePasscode", "TEXT", false, 0, null, 1));
        _columnsMeetingDetails.put("eventIndex", new TableInfo.Column("eventIndex", "INTEGER", true, 0, null, 1));
        _columnsMeetingDetails.put("endPointVersion", new TableInfo.Column("endPointVersion", "TEXT", false, 0, null, 1));
        _columnsMeetingDetails.put("timezone", new TableInfo.Column("timezone", "TEXT", false, 0, null, 1));
        _columnsMeetingDetails.put("isLargeMeeting", new TableInfo.Column("isLargeMeeting", "INTEGER", true, 0, null, 1));
        _columnsMeetingDetails.put("endPointType", new TableInfo.Column("endPointType", "TEXT", false, 0, null, 1));
        _columnsMeetingDetails.put("addAttendeePasscode", new TableInfo.Column("addAttendeePasscode", "INTEGER", true, 0, null, 1));
        _columnsMeetingDetails.put("isScheduled", new TableInfo.Column("isScheduled", "INTEGER", true, 0, null, 1));
        _columnsMeetingDetails.put("organizer", new TableInfo.Column("organizer", "TEXT", false, 0, null, 1));
        _columnsMeetingDetails.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, 1));
        _columnsMeetingDetails.put("attendees_list", new TableInfo.Column("attendees_list", "TEXT", false, 0, null, 1));
        _columnsMeetingDetails.put("email_list", new TableInfo.Column("email_list", "TEXT", false, 0, null, 1));
        _columnsMeetingDetails.put("requestURL", new TableInfo.Column("requestURL", "TEXT", false, 0, null, 1));
        _columnsMeetingDetails.put("passcode", new TableInfo.Column("passcode", "TEXT", false, 0, null, 1));
        _columnsMeetingDetails.put("moderatorUrl", new TableInfo.Column("moderatorUrl", "TEXT", false, 0, null, 1));
        _columnsMeetingDetails.put("attendeeUrl", new TableInfo.Column("attendeeUrl", "TEXT", false, 0, null, 1));
        _columnsMeetingDetails.put("panelistUrl", new TableInfo.Column("panelistUrl", "TEXT", false, 0, null, 1));
        _columnsMeetingDetails.put("hostUrl", new TableInfo.Column("hostUrl", "TEXT", false, 0, null, 1));
        _columnsMeetingDetails.put("registeredEventToken", new TableInfo.Column("registeredEventToken", "TEXT", false, 0, null, 1));
        _columnsMeetingDetails.put("dataSourceType", new TableInfo.Column("dataSourceType", "TEXT", false, 0, null, 1));
        _columnsMeetingDetails.put("recurrenceType", new TableInfo.Column("recurrenceType", "TEXT", false, 0, null, 1));
        _columnsMeetingDetails.put("endDate", new TableInfo.Column("endDate", "TEXT", false, 0, null, 1));
        _columnsMeetingDetails.put("recurrenceCount", new TableInfo.Column("recurrenceCount", "INTEGER", false, 0, null, 1));
        _columnsMeetingDetails.put("frequency", new TableInfo.Column("frequency", "INTEGER", false, 0, null, 1));
        _columnsMeetingDetails.put("daysOfWeekMask", new TableInfo.Column("daysOfWeekMask", "INTEGER", false, 0, null, 1));
        _columnsMeetingDetails.put("dayOfMonth", new TableInfo.Column("dayOfMonth", "INTEGER", false, 0, null, 1));
        _columnsMeetingDetails.put("weekOfMonth", new TableInfo.Column("weekOfMonth", "TEXT", false, 0, null, 1));
        _columnsMeetingDetails.put("monthOfYear", new TableInfo.Column("monthOfYear", "TEXT", false, 0, null, 1));
        _columnsMeetingDetails.put("start", new TableInfo.Column("start", "INTEGER", false, 0, null, 1));
        _columnsMeetingDetails.put("end", new TableInfo.Column("end", "INTEGER", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMeetingDetails = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMeetingDetails = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMeetingDetails = new TableInfo("MeetingDetails", _columnsMeetingDetails, _foreignKeysMeetingDetails, _indicesMeetingDetails);
        // The live table's columns, foreign keys and indices are compared with equals, so an
        // extra, missing or retyped column, or changed nullability, fails validation.
        final TableInfo _existingMeetingDetails = TableInfo.read(_db, "MeetingDetails");
        if (! _infoMeetingDetails.equals(_existingMeetingDetails)) {
          // The message names the entity class and dumps both layouts; for example, a file whose
          // startTime lacks NOT NULL shows startTime differing between Expected and Found.
          return new RoomOpenHelper.ValidationResult(false, "MeetingDetails(com.pelrarex.Base.services.model.meetingschedule.MeetingDetails).\n"
                  + " Expected:\n" + _infoMeetingDetails + "\n"
                  + " Found:\n" + _existingMeetingDetails);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "1c05e54ac20f06447261fff1ee33a39d", "dc956ff2e7f0ddffa4a89524983a9038");
    // The helper takes its file name from configuration.name and uses the RoomOpenHelper above as
    // its callback, so every open event goes through the delegate.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  public void clearAllTables() {
    // Deletion does blocking I/O, so a call from the main thread is rejected.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      // Rows are deleted rather than the table being dropped, so the schema and the identity row
      // stay intact.
      _db.execSQL("DELETE FROM `MeetingDetails`");
      super.setTransactionSuccessful();
    } finally {
      // endTransaction runs in finally, so a failed DELETE still ends the transaction, which rolls
      // back because setTransactionSuccessful was never reached.
      super.endTransaction();
      // A full WAL checkpoint writes the logged deletions into the main file; the returned cursor
      // is closed at once because only the side effect matters.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite cannot VACUUM inside a transaction, so this step is skipped when an outer
      // transaction is still open on this connection.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public MeetingDao meetingDetailsDao() {
    // Double-checked locking: the fast path skips the lock once the DAO exists, and the second
    // check inside synchronized stops two threads that both saw null from each building a
    // MeetingDetailsDaoImpl.
    if (_meetingDetailsDao != null) {
      return _meetingDetailsDao;
    } else {
      synchronized(this) {
        if(_meetingDetailsDao == null) {
          _meetingDetailsDao = new MeetingDetailsDaoImpl(this);
        }
        return _meetingDetailsDao;
      }
    }
  }
}
