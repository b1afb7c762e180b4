/*
 * Stores and reads CalendarData rows in the calendar_data table through Room, with blocking,
 * RxJava and coroutine entry points that all share one RoomDatabase. Writes go through a shared
 * insertion adapter or one of two shared delete statements, and each runs inside a begin,
 * mark-successful, end transaction so that a thrown exception rolls it back. Every read maps rows
 * the same way. It looks up the 23 column indexes by name, converts each cell to its Java type
 * while keeping nulls, and rebuilds the email list and the next object from text through the
 * shared Converters instance. It then passes the values by position to the CalendarData
 * constructor. The reads differ only in their SQL, in how they are scheduled (Single, Observable,
 * or suspend through a Continuation) and in what they return when no row matches.
 */
package com.ralnoren.core.businesslogic.db.dao.calendardao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.rxjava3.EmptyResultSetException;
import androidx.room.rxjava3.RxRoom;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.ralnoren.core.businesslogic.upcomingschedule.model.CalendarData;
import com.ralnoren.core.businesslogic.upcomingschedule.model.Next;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Single;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;

/**
 * Implements the abstract queries of CalendarDao. Every member below works through the same __db,
 * so all transactions, shared statements and table-change notifications belong to that one
 * database instance.
 */
public final class CalendarDao_Impl extends CalendarDao {
  /**
   * The database that every statement, query and transaction here runs against. The constructor
   * passes it to the insertion adapter and to both delete statements, so all of them compile their
   * SQL on this same connection pool.
   */
  public final RoomDatabase __db;

  /**
   * A reusable INSERT OR REPLACE statement for CalendarData. It compiles the SQL from createQuery
   * and calls bind once per entity, so the placeholder number used for each field in bind must
   * match that field's place in the column list.
   */
  public final EntityInsertionAdapter __insertionAdapterOfCalendarData;

  /**
   * One converter instance is used in both directions. Binding turns the email list and the next
   * object into strings, and every read method turns those strings back, so a change to either
   * conversion affects rows that are already stored.
   */
  public final Converters __converters = new Converters();

  /**
   * A shared compiled statement for deleting one row by unique id. deleteMeeting acquires it,
   * binds the id, runs it and releases it.
   */
  public final DeleteByIdStatement __preparedStmtOfDeleteByIdStatement;

  /**
   * A shared compiled statement that empties calendar_data. deleteAll and deleteAllWithCompletable
   * each acquire it and release it after their transaction ends.
   */
  public final DeleteAllStatement __preparedStmtOfDeleteAllStatement;

  /**
   * Only wires objects together and runs no SQL. The adapter and both delete statements compile
   * their queries when they are first acquired, so building this DAO does not touch the database.
   */
  public CalendarDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCalendarData = new EntityInsertionAdapter<CalendarData>(__db) {
      @Override
      public String createQuery() {
        // There are 23 columns and 23 placeholders, in the same order. nullif(?, 0) stores a
        // unique id of 0 as NULL, so an entity that has not been given an id does not claim the
        // value 0, and any non-zero id is written as given. With OR REPLACE, a row that clashes on
        // a unique constraint, such as an existing row with the same id, is deleted and replaced
        // by this one rather than raising an error.
        return "INSERT OR REPLACE INTO `calendar_data` (`calendarUniqueId`,`meetingId`,`calendarTitle`,`startTime`,`endTime`,`scheduledId`,`attendeePasscode`,`requestURL`,`description`,`isScheduled`,`organizer`,`emailList`,`dataSourceType`,`next`,`endPointType`,`registeredEventToken`,`sharingUrl`,`eventId`,`role`,`moderatorUrl`,`attendeeUrl`,`panelistUrl`,`hostUrl`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CalendarData value) {
        // Position 1 is always bound as a number, even when it is 0, because the nullif in the SQL
        // handles 0. Each later position matches the column at the same place in createQuery, for
        // example position 14 is next and position 23 is hostUrl.
        stmt.bindLong(1, value.getCalendarUniqueId());
        // bindString does not accept null, so each nullable text field is checked first and bound
        // as SQL NULL when absent. That NULL then reads back as a Java null rather than as an
        // empty string.
        if (value.getMeetingId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getMeetingId());
        }
        if (value.getCalendarTitle() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getCalendarTitle());
        }
        // Start and end times are boxed Longs. A missing time is stored as NULL rather than 0, and
        // every read method keeps that difference by checking isNull before calling getLong.
        if (value.getStartTime() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getStartTime());
        }
        if (value.getEndTime() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.getEndTime());
        }
        if (value.getScheduledId() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getScheduledId());
        }
        if (value.getAttendeePasscode() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getAttendeePasscode());
        }
        if (value.getRequestURL() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getRequestURL());
        }
        if (value.getDescription() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getDescription());
        }
        final int _tmp;
        // The boolean is stored as an integer: true binds 1 and false binds 0. On the way back,
        // every read treats any non-zero integer as true.
        _tmp = value.isScheduled() ? 1 : 0;
        stmt.bindLong(10, _tmp);
        if (value.getOrganizer() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getOrganizer());
        }
        final String _tmp_1;
        // The email list is stored as one text cell holding whatever string the converter returns.
        // If the converter returns null, the column gets SQL NULL, and a read passes that null
        // back to jsonStrToList.
        _tmp_1 = __converters.listToJsonStr(value.getEmailList());
        if (_tmp_1 == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, _tmp_1);
        }
        if (value.getDataSourceType() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getDataSourceType());
        }
        final String _tmp_2;
        // The Next object is also stored as text, and the read methods rebuild it with
        // fromStringToNextObject. The two converter methods therefore have to undo each other for
        // a saved entity to read back with the same next value.
        _tmp_2 = __converters.fromObjectToString(value.getNext());
        if (_tmp_2 == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, _tmp_2);
        }
        if (value.getEndPointType() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getEndPointType());
        }
        if (value.getRegisteredEventToken() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getRegisteredEventToken());
        }
        if (value.getSharingUrl() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getSharingUrl());
        }
        if (value.getEventId() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getEventId());
        }
        if (value.getRole() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getRole());
        }
        if (value.getModeratorUrl() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getModeratorUrl());
        }
        if (value.getAttendeeUrl() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getAttendeeUrl());
        }
        if (value.getPanelistUrl() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getPanelistUrl());
        }
        if (value.getHostUrl() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getHostUrl());
        }
      }
    };
    // Both delete statements are created once per DAO and reused on every call through acquire and
    // release, instead of being compiled again for each delete.
    this.__preparedStmtOfDeleteByIdStatement = new DeleteByIdStatement(__db);
    this.__preparedStmtOfDeleteAllStatement = new DeleteAllStatement(__db);
  }

  /**
   * Inserts or replaces each given entity inside one transaction. Either every row is written or,
   * if any bind or insert throws, none of them are. An empty argument array opens and commits a
   * transaction that changes nothing.
   */
  @Override
  public void insert(final CalendarData... calendarModels) {
    // Room throws here if a suspending transaction is in progress, because this blocking write
    // must not be mixed into a coroutine transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The adapter runs its compiled statement once for each element of the array, rebinding all
      // 23 positions every time.
      __insertionAdapterOfCalendarData.insert(calendarModels);
      // Marking the transaction successful is what makes endTransaction commit. An exception from
      // insert skips this line, and the finally block then rolls back every row of this call.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Runs the parent class's implementation inside one transaction. Whatever writes it makes
   * through this database commit together or are all rolled back if it throws. Calls such as
   * insert or deleteAll made inside it open nested transactions that join this outer one.
   */
  @Override
  public void removeAndInsertData(List<CalendarData> list) {
    __db.beginTransaction();
    try {
      // The body lives in the parent class. Only the transaction around it is added here, so any
      // change to what it removes or inserts belongs in that method.
      super.removeAndInsertData(list);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Deletes the row whose calendarUniqueId equals id. An id with no matching row deletes nothing,
   * and the empty transaction still commits without an error.
   */
  @Override
  public void deleteMeeting(final int id) {
    __db.assertNotSuspendingTransaction();
    // acquire hands out the shared compiled statement. It is released in the finally block below,
    // so later callers can reuse it even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByIdStatement.acquire();
    int _argIndex = 1;
    // The single placeholder is position 1. The int id is widened to long, so any int value,
    // including a negative one, is compared exactly.
    _stmt.bindLong(_argIndex, id);
    __db.beginTransaction();
    try {
      // executeUpdateDelete returns the number of rows removed, but that count is discarded here,
      // so callers cannot tell whether a row existed.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Release comes after endTransaction and inside the same finally block, so the statement
      // goes back to the pool whether the delete succeeded or failed.
      __preparedStmtOfDeleteByIdStatement.release(_stmt);
    }
  }

  /**
   * Removes every row from calendar_data in one transaction and blocks the calling thread until it
   * is done. The RxJava version below does the same work when subscribed.
   */
  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllStatement.acquire();
    __db.beginTransaction();
    try {
      // A single DELETE without a WHERE clause removes all rows in one statement, so no partly
      // emptied table is ever committed.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllStatement.release(_stmt);
    }
  }

  /**
   * Returns a Completable that runs the full-table delete only when it is subscribed, on whatever
   * scheduler the subscriber picks. Each new subscription deletes again, and an exception from the
   * delete reaches the subscriber as onError.
   */
  @Override
  public Completable deleteAllWithCompletable() {
    return Completable.fromCallable((Callable)new Callable<Object>() {
      @Override
      public Object call() throws Exception {
        // The statement is acquired inside the callable rather than when the Completable is built,
        // so an unsubscribed Completable holds no statement.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllStatement.acquire();
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteAllStatement.release(_stmt);
        }
        // Completable ignores the callable's return value, so null only signals that the delete
        // finished normally.
        return null;
      }
    });
  }

  /**
   * A suspending lookup by scheduledId. It resumes the continuation with the first matching row,
   * or with null when nothing matches. If several rows share the id, only the cursor's first row
   * is returned.
   */
  @Override
  public Object fetchScheduledMeetingFromScheduleId(final int scheduledId,
      Continuation<? super CalendarData> continuation) {
    // scheduledId is the only filter, and it is bound as an integer below even though CalendarData
    // carries it as a string.
    final String _sql = "SELECT * FROM calendar_data WHERE scheduledId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, scheduledId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // Room runs the callable on its executor for transactions and resumes the continuation with
    // the returned value, or with the thrown exception.
    return CoroutinesRoom.execute(__db, true, _cancellationSignal, new Callable<CalendarData>() {
      @Override
      public CalendarData call() throws Exception {
        // The read runs inside a transaction. Nothing is written, so marking it successful only
        // lets it end normally.
        __db.beginTransaction();
        try {
          // false tells DBUtil not to copy the cursor into memory, so rows are read directly from
          // the live cursor while the transaction is open.
          final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
          try {
            // Column indexes are looked up once by name before any row is read.
            // getColumnIndexOrThrow throws IllegalArgumentException for a missing column, so a
            // table without any of the 23 columns fails here rather than producing half-built
            // objects.
            final int _cursorIndexOfCalendarUniqueId = CursorUtil.getColumnIndexOrThrow(_cursor, "calendarUniqueId");
            final int _cursorIndexOfMeetingId = CursorUtil.getColumnIndexOrThrow(_cursor, "meetingId");
            final int _cursorIndexOfCalendarTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "calendarTitle");
            final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startTime");
            final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "endTime");
            final int _cursorIndexOfScheduledId = CursorUtil.getColumnIndexOrThrow(_cursor, "scheduledId");
            final int _cursorIndexOfAttendeePasscode = CursorUtil.getColumnIndexOrThrow(_cursor, "attendeePasscode");
            final int _cursorIndexOfRequestURL = CursorUtil.getColumnIndexOrThrow(_cursor, "requestURL");
            final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
            final int _cursorIndexOfIsScheduled = CursorUtil.getColumnIndexOrThrow(_cursor, "isScheduled");
            final int _cursorIndexOfOrganizer = CursorUtil.getColumnIndexOrThrow(_cursor, "organizer");
            final int _cursorIndexOfEmailList = CursorUtil.getColumnIndexOrThrow(_cursor, "emailList");
            final int _cursorIndexOfDataSourceType = CursorUtil.getColumnIndexOrThrow(_cursor, "dataSourceType");
            final int _cursorIndexOfNext = CursorUtil.getColumnIndexOrThrow(_cursor, "next");
            final int _cursorIndexOfEndPointType = CursorUtil.getColumnIndexOrThrow(_cursor, "endPointType");
            final int _cursorIndexOfRegisteredEventToken = CursorUtil.getColumnIndexOrThrow(_cursor, "registeredEventToken");
            final int _cursorIndexOfSharingUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "sharingUrl");
            final int _cursorIndexOfEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "eventId");
            final int _cursorIndexOfRole = CursorUtil.getColumnIndexOrThrow(_cursor, "role");
            final int _cursorIndexOfModeratorUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "moderatorUrl");
            final int _cursorIndexOfAttendeeUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "attendeeUrl");
            final int _cursorIndexOfPanelistUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "panelistUrl");
            final int _cursorIndexOfHostUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "hostUrl");
            final CalendarData _result;
            // moveToFirst returns false for an empty result, which leads to the null branch below.
            // Otherwise only the first row is mapped.
            if(_cursor.moveToFirst()) {
              final int _tmpCalendarUniqueId;
              // The unique id is read as a primitive int without a null check. Stored ids wider
              // than an int would not fit the entity's int field.
              _tmpCalendarUniqueId = _cursor.getInt(_cursorIndexOfCalendarUniqueId);
              final String _tmpMeetingId;
              if (_cursor.isNull(_cursorIndexOfMeetingId)) {
                _tmpMeetingId = null;
              } else {
                _tmpMeetingId = _cursor.getString(_cursorIndexOfMeetingId);
              }
              final String _tmpCalendarTitle;
              if (_cursor.isNull(_cursorIndexOfCalendarTitle)) {
                _tmpCalendarTitle = null;
              } else {
                _tmpCalendarTitle = _cursor.getString(_cursorIndexOfCalendarTitle);
              }
              // Reading the time as a boxed Long after the isNull check keeps a NULL start time as
              // null instead of turning it into 0.
              final Long _tmpStartTime;
              if (_cursor.isNull(_cursorIndexOfStartTime)) {
                _tmpStartTime = null;
              } else {
                _tmpStartTime = _cursor.getLong(_cursorIndexOfStartTime);
              }
              final Long _tmpEndTime;
              if (_cursor.isNull(_cursorIndexOfEndTime)) {
                _tmpEndTime = null;
              } else {
                _tmpEndTime = _cursor.getLong(_cursorIndexOfEndTime);
              }
              final String _tmpScheduledId;
              if (_cursor.isNull(_cursorIndexOfScheduledId)) {
                _tmpScheduledId = null;
              } else {
                _tmpScheduledId = _cursor.getString(_cursorIndexOfScheduledId);
              }
              final String _tmpAttendeePasscode;
              if (_cursor.isNull(_cursorIndexOfAttendeePasscode)) {
                _tmpAttendeePasscode = null;
              } else {
                _tmpAttendeePasscode = _cursor.getString(_cursorIndexOfAttendeePasscode);
              }
              final String _tmpRequestURL;
              if (_cursor.isNull(_cursorIndexOfRequestURL)) {
                _tmpRequestURL = null;
              } else {
                _tmpRequestURL = _cursor.getString(_cursorIndexOfRequestURL);
              }
              final String _tmpDescription;
              if (_cursor.isNull(_cursorIndexOfDescription)) {
                _tmpDescription = null;
              } else {
                _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
              }
              final boolean _tmpIsScheduled;
              final int _tmp;
              _tmp = _cursor.getInt(_cursorIndexOfIsScheduled);
              // Any non-zero stored value becomes true: 1 gives true, 0 gives false, and 2 also
              // gives true. This matches the 1 and 0 written by bind.
              _tmpIsScheduled = _tmp != 0;
              final String _tmpOrganizer;
              if (_cursor.isNull(_cursorIndexOfOrganizer)) {
                _tmpOrganizer = null;
              } else {
                _tmpOrganizer = _cursor.getString(_cursorIndexOfOrganizer);
              }
              // The raw email text, or null, is read first. Conversion happens only after the cell
              // is known to be present or absent.
              final String _tmp_1;
              if (_cursor.isNull(_cursorIndexOfEmailList)) {
                _tmp_1 = null;
              } else {
                _tmp_1 = _cursor.getString(_cursorIndexOfEmailList);
              }
              final List<String> _tmpEmailList;
              // jsonStrToList decides what a row without an email list holds in the entity,
              // because it receives null for a NULL cell.
              _tmpEmailList = __converters.jsonStrToList(_tmp_1);
              final String _tmpDataSourceType;
              if (_cursor.isNull(_cursorIndexOfDataSourceType)) {
                _tmpDataSourceType = null;
              } else {
                _tmpDataSourceType = _cursor.getString(_cursorIndexOfDataSourceType);
              }
              final String _tmp_2;
              if (_cursor.isNull(_cursorIndexOfNext)) {
                _tmp_2 = null;
              } else {
                _tmp_2 = _cursor.getString(_cursorIndexOfNext);
              }
              final Next _tmpNext;
              // The stored text is turned back into a Next object. If the converter throws on a
              // cell, the exception leaves call, and the finally blocks close the cursor and end
              // the transaction without success.
              _tmpNext = __converters.fromStringToNextObject(_tmp_2);
              final String _tmpEndPointType;
              if (_cursor.isNull(_cursorIndexOfEndPointType)) {
                _tmpEndPointType = null;
              } else {
                _tmpEndPointType = _cursor.getString(_cursorIndexOfEndPointType);
              }
              final String _tmpRegisteredEventToken;
              if (_cursor.isNull(_cursorIndexOfRegisteredEventToken)) {
                _tmpRegisteredEventToken = null;
              } else {
                _tmpRegisteredEventToken = _cursor.getString(_cursorIndexOfRegisteredEventToken);
              }
              final String _tmpSharingUrl;
              if (_cursor.isNull(_cursorIndexOfSharingUrl)) {
                _tmpSharingUrl = null;
              } else {
                _tmpSharingUrl = _cursor.getString(_cursorIndexOfSharingUrl);
              }
              final String _tmpEventId;
              if (_cursor.isNull(_cursorIndexOfEventId)) {
                _tmpEventId = null;
              } else {
                _tmpEventId = _cursor.getString(_cursorIndexOfEventId);
              }
              final String _tmpRole;
              if (_cursor.isNull(_cursorIndexOfRole)) {
                _tmpRole = null;
              } else {
                _tmpRole = _cursor.getString(_cursorIndexOfRole);
              }
              final String _tmpModeratorUrl;
              if (_cursor.isNull(_cursorIndexOfModeratorUrl)) {
                _tmpModeratorUrl = null;
              } else {
                _tmpModeratorUrl = _cursor.getString(_cursorIndexOfModeratorUrl);
              }
              final String _tmpAttendeeUrl;
              if (_cursor.isNull(_cursorIndexOfAttendeeUrl)) {
                _tmpAttendeeUrl = null;
              } else {
                _tmpAttendeeUrl = _cursor.getString(_cursorIndexOfAttendeeUrl);
              }
              final String _tmpPanelistUrl;
              if (_cursor.isNull(_cursorIndexOfPanelistUrl)) {
                _tmpPanelistUrl = null;
              } else {
                _tmpPanelistUrl = _cursor.getString(_cursorIndexOfPanelistUrl);
              }
              final String _tmpHostUrl;
              if (_cursor.isNull(_cursorIndexOfHostUrl)) {
                _tmpHostUrl = null;
              } else {
                _tmpHostUrl = _cursor.getString(_cursorIndexOfHostUrl);
              }
              // Arguments are passed by position and must follow the constructor's parameter
              // order. Swapping two same-typed values, such as attendeeUrl and panelistUrl, would
              // still compile but put each value in the wrong field.
              _result = new CalendarData(_tmpCalendarUniqueId,_tmpMeetingId,_tmpCalendarTitle,_tmpStartTime,_tmpEndTime,_tmpScheduledId,_tmpAttendeePasscode,_tmpRequestURL,_tmpDescription,_tmpIsScheduled,_tmpOrganizer,_tmpEmailList,_tmpDataSourceType,_tmpNext,_tmpEndPointType,_tmpRegisteredEventToken,_tmpSharingUrl,_tmpEventId,_tmpRole,_tmpModeratorUrl,_tmpAttendeeUrl,_tmpPanelistUrl,_tmpHostUrl);
            } else {
              // An empty result resumes the continuation with null instead of throwing, unlike
              // getScheduledMeetingFromUniqueId.
              _result = null;
            }
            // This is reached only if every cell converted. An exception anywhere above skips it,
            // so endTransaction ends the transaction without marking it successful.
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            // The cursor is closed and the query is released as soon as this single run finishes,
            // because the callable executes once per suspend call.
            _cursor.close();
            _statement.release();
          }
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  /**
   * Returns a Single that loads, on each subscription, every row whose dataSourceType is exactly
   * 'meeting_api' or 'event_api'. Rows with NULL or any other value are left out, and when nothing
   * matches the Single emits an empty list rather than an error.
   */
  @Override
  public Single<List<CalendarData>> getMeetingsFromDataSourceType() {
    // The two accepted values are written into the SQL itself, so the query takes no arguments,
    // and changing the accepted set means editing this string.
    final String _sql = "SELECT * FROM calendar_data WHERE dataSourceType = 'meeting_api' OR dataSourceType = 'event_api'";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // RxRoom.createSingle calls the callable once per subscription and emits its list, or its
    // exception as an error.
    return RxRoom.createSingle(new Callable<List<CalendarData>>() {
      // The query is released only when this callable is garbage-collected, not after each call.
      // That lets every subscription to the same Single run the query again.
      @Override
      public void finalize() {
        _statement.release();
      }

      @Override
      public List<CalendarData> call() throws Exception {
        // There is no transaction here, unlike the coroutine reads. The single SELECT runs by
        // itself, and the cursor is closed in the finally block below.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfCalendarUniqueId = CursorUtil.getColumnIndexOrThrow(_cursor, "calendarUniqueId");
          final int _cursorIndexOfMeetingId = CursorUtil.getColumnIndexOrThrow(_cursor, "meetingId");
          final int _cursorIndexOfCalendarTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "calendarTitle");
          final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startTime");
          final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "endTime");
          final int _cursorIndexOfScheduledId = CursorUtil.getColumnIndexOrThrow(_cursor, "scheduledId");
          final int _cursorIndexOfAttendeePasscode = CursorUtil.getColumnIndexOrThrow(_cursor, "attendeePasscode");
          final int _cursorIndexOfRequestURL = CursorUtil.getColumnIndexOrThrow(_cursor, "requestURL");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfIsScheduled = CursorUtil.getColumnIndexOrThrow(_cursor, "isScheduled");
          final int _cursorIndexOfOrganizer = CursorUtil.getColumnIndexOrThrow(_cursor, "organizer");
          final int _cursorIndexOfEmailList = CursorUtil.getColumnIndexOrThrow(_cursor, "emailList");
          final int _cursorIndexOfDataSourceType = CursorUtil.getColumnIndexOrThrow(_cursor, "dataSourceType");
          final int _cursorIndexOfNext = CursorUtil.getColumnIndexOrThrow(_cursor, "next");
          final int _cursorIndexOfEndPointType = CursorUtil.getColumnIndexOrThrow(_cursor, "endPointType");
          final int _cursorIndexOfRegisteredEventToken = CursorUtil.getColumnIndexOrThrow(_cursor, "registeredEventToken");
          final int _cursorIndexOfSharingUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "sharingUrl");
          final int _cursorIndexOfEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "eventId");
          final int _cursorIndexOfRole = CursorUtil.getColumnIndexOrThrow(_cursor, "role");
          final int _cursorIndexOfModeratorUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "moderatorUrl");
          final int _cursorIndexOfAttendeeUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "attendeeUrl");
          final int _cursorIndexOfPanelistUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "panelistUrl");
          final int _cursorIndexOfHostUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "hostUrl");
          // The list capacity is taken from the cursor's row count, so 3 matching rows give an
          // ArrayList of capacity 3, which is filled without growing.
          final List<CalendarData> _result = new ArrayList<CalendarData>(_cursor.getCount());
          // The cursor starts before the first row, so moveToNext visits each row once. The loop
          // never runs for an empty cursor, and an empty list is returned.
          while(_cursor.moveToNext()) {
            final CalendarData _item;
            final int _tmpCalendarUniqueId;
            _tmpCalendarUniqueId = _cursor.getInt(_cursorIndexOfCalendarUniqueId);
            final String _tmpMeetingId;
            if (_cursor.isNull(_cursorIndexOfMeetingId)) {
              _tmpMeetingId = null;
            } else {
              _tmpMeetingId = _cursor.getString(_cursorIndexOfMeetingId);
            }
            final String _tmpCalendarTitle;
            if (_cursor.isNull(_cursorIndexOfCalendarTitle)) {
              _tmpCalendarTitle = null;
            } else {
              _tmpCalendarTitle = _cursor.getString(_cursorIndexOfCalendarTitle);
            }
            final Long _tmpStartTime;
            if (_cursor.isNull(_cursorIndexOfStartTime)) {
              _tmpStartTime = null;
            } else {
              _tmpStartTime = _cursor.getLong(_cursorIndexOfStartTime);
            }
            final Long _tmpEndTime;
            if (_cursor.isNull(_cursorIndexOfEndTime)) {
              _tmpEndTime = null;
            } else {
              _tmpEndTime = _cursor.getLong(_cursorIndexOfEndTime);
            }
            final String _tmpScheduledId;
            if (_cursor.isNull(_cursorIndexOfScheduledId)) {
              _tmpScheduledId = null;
            } else {
              _tmpScheduledId = _cursor.getString(_cursorIndexOfScheduledId);
            }
            final String _tmpAttendeePasscode;
            if (_cursor.isNull(_cursorIndexOfAttendeePasscode)) {
              _tmpAttendeePasscode = null;
            } else {
              _tmpAttendeePasscode = _cursor.getString(_cursorIndexOfAttendeePasscode);
            }
            final String _tmpRequestURL;
            if (_cursor.isNull(_cursorIndexOfRequestURL)) {
              _tmpRequestURL = null;
            } else {
              _tmpRequestURL = _cursor.getString(_cursorIndexOfRequestURL);
            }
            final String _tmpDescription;
            if (_cursor.isNull(_cursorIndexOfDescription)) {
              _tmpDescription = null;
            } else {
              _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            }
            final boolean _tmpIsScheduled;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsScheduled);
            _tmpIsScheduled = _tmp != 0;
            final String _tmpOrganizer;
            if (_cursor.isNull(_cursorIndexOfOrganizer)) {
              _tmpOrganizer = null;
            } else {
              _tmpOrganizer = _cursor.getString(_cursorIndexOfOrganizer);
            }
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfEmailList)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfEmailList);
            }
            final List<String> _tmpEmailList;
            // The email conversion runs once per row. If it throws for one row, the whole Single
            // fails, and rows already mapped are discarded.
            _tmpEmailList = __converters.jsonStrToList(_tmp_1);
            final String _tmpDataSourceType;
            if (_cursor.isNull(_cursorIndexOfDataSourceType)) {
              _tmpDataSourceType = null;
            } else {
              _tmpDataSourceType = _cursor.getString(_cursorIndexOfDataSourceType);
            }
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfNext)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfNext);
            }
            final Next _tmpNext;
            _tmpNext = __converters.fromStringToNextObject(_tmp_2);
            final String _tmpEndPointType;
            if (_cursor.isNull(_cursorIndexOfEndPointType)) {
              _tmpEndPointType = null;
            } else {
              _tmpEndPointType = _cursor.getString(_cursorIndexOfEndPointType);
            }
            final String _tmpRegisteredEventToken;
            if (_cursor.isNull(_cursorIndexOfRegisteredEventToken)) {
              _tmpRegisteredEventToken = null;
            } else {
              _tmpRegisteredEventToken = _cursor.getString(_cursorIndexOfRegisteredEventToken);
            }
            final String _tmpSharingUrl;
            if (_cursor.isNull(_cursorIndexOfSharingUrl)) {
              _tmpSharingUrl = null;
            } else {
              _tmpSharingUrl = _cursor.getString(_cursorIndexOfSharingUrl);
            }
            final String _tmpEventId;
            if (_cursor.isNull(_cursorIndexOfEventId)) {
              _tmpEventId = null;
            } else {
              _tmpEventId = _cursor.getString(_cursorIndexOfEventId);
            }
            final String _tmpRole;
            if (_cursor.isNull(_cursorIndexOfRole)) {
              _tmpRole = null;
            } else {
              _tmpRole = _cursor.getString(_cursorIndexOfRole);
            }
            final String _tmpModeratorUrl;
            if (_cursor.isNull(_cursorIndexOfModeratorUrl)) {
              _tmpModeratorUrl = null;
            } else {
              _tmpModeratorUrl = _cursor.getString(_cursorIndexOfModeratorUrl);
            }
            final String _tmpAttendeeUrl;
            if (_cursor.isNull(_cursorIndexOfAttendeeUrl)) {
              _tmpAttendeeUrl = null;
            } else {
              _tmpAttendeeUrl = _cursor.getString(_cursorIndexOfAttendeeUrl);
            }
            final String _tmpPanelistUrl;
            if (_cursor.isNull(_cursorIndexOfPanelistUrl)) {
              _tmpPanelistUrl = null;
            } else {
              _tmpPanelistUrl = _cursor.getString(_cursorIndexOfPanelistUrl);
            }
            final String _tmpHostUrl;
            if (_cursor.isNull(_cursorIndexOfHostUrl)) {
              _tmpHostUrl = null;
            } else {
              _tmpHostUrl = _cursor.getString(_cursorIndexOfHostUrl);
            }
            // Every item's dataSourceType is one of the two values allowed by the WHERE clause,
            // because only those rows reach this loop.
            _item = new CalendarData(_tmpCalendarUniqueId,_tmpMeetingId,_tmpCalendarTitle,_tmpStartTime,_tmpEndTime,_tmpScheduledId,_tmpAttendeePasscode,_tmpRequestURL,_tmpDescription,_tmpIsScheduled,_tmpOrganizer,_tmpEmailList,_tmpDataSourceType,_tmpNext,_tmpEndPointType,_tmpRegisteredEventToken,_tmpSharingUrl,_tmpEventId,_tmpRole,_tmpModeratorUrl,_tmpAttendeeUrl,_tmpPanelistUrl,_tmpHostUrl);
            _result.add(_item);
          }
          // The list is returned even when it is empty. The finally block closes the cursor
          // whether mapping finished or threw.
          return _result;
        } finally {
          _cursor.close();
        }
      }
    });
  }

  /**
   * Returns a Single for the row whose calendarUniqueId matches. Unlike the coroutine lookup, a
   * missing row is an error rather than null, because a Single cannot emit null.
   */
  @Override
  public Single<CalendarData> getScheduledMeetingFromUniqueId(final int uniqueId) {
    final String _sql = "SELECT * FROM calendar_data WHERE calendarUniqueId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, uniqueId);
    // The bound statement is created once when the Single is built, so resubscribing runs the same
    // id again rather than reading a new value.
    return RxRoom.createSingle(new Callable<CalendarData>() {
      @Override
      public void finalize() {
        _statement.release();
      }

      @Override
      public CalendarData call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfCalendarUniqueId = CursorUtil.getColumnIndexOrThrow(_cursor, "calendarUniqueId");
          final int _cursorIndexOfMeetingId = CursorUtil.getColumnIndexOrThrow(_cursor, "meetingId");
          final int _cursorIndexOfCalendarTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "calendarTitle");
          final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startTime");
          final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "endTime");
          final int _cursorIndexOfScheduledId = CursorUtil.getColumnIndexOrThrow(_cursor, "scheduledId");
          final int _cursorIndexOfAttendeePasscode = CursorUtil.getColumnIndexOrThrow(_cursor, "attendeePasscode");
          final int _cursorIndexOfRequestURL = CursorUtil.getColumnIndexOrThrow(_cursor, "requestURL");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfIsScheduled = CursorUtil.getColumnIndexOrThrow(_cursor, "isScheduled");
          final int _cursorIndexOfOrganizer = CursorUtil.getColumnIndexOrThrow(_cursor, "organizer");
          final int _cursorIndexOfEmailList = CursorUtil.getColumnIndexOrThrow(_cursor, "emailList");
          final int _cursorIndexOfDataSourceType = CursorUtil.getColumnIndexOrThrow(_cursor, "dataSourceType");
          final int _cursorIndexOfNext = CursorUtil.getColumnIndexOrThrow(_cursor, "next");
          final int _cursorIndexOfEndPointType = CursorUtil.getColumnIndexOrThrow(_cursor, "endPointType");
          final int _cursorIndexOfRegisteredEventToken = CursorUtil.getColumnIndexOrThrow(_cursor, "registeredEventToken");
          final int _cursorIndexOfSharingUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "sharingUrl");
          final int _cursorIndexOfEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "eventId");
          final int _cursorIndexOfRole = CursorUtil.getColumnIndexOrThrow(_cursor, "role");
          final int _cursorIndexOfModeratorUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "moderatorUrl");
          final int _cursorIndexOfAttendeeUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "attendeeUrl");
          final int _cursorIndexOfPanelistUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "panelistUrl");
          final int _cursorIndexOfHostUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "hostUrl");
          final CalendarData _result;
          // Only the first row is mapped. If calendarUniqueId is unique there is at most one row
          // anyway.
          if(_cursor.moveToFirst()) {
            final int _tmpCalendarUniqueId;
            _tmpCalendarUniqueId = _cursor.getInt(_cursorIndexOfCalendarUniqueId);
            final String _tmpMeetingId;
            if (_cursor.isNull(_cursorIndexOfMeetingId)) {
              _tmpMeetingId = null;
            } else {
              _tmpMeetingId = _cursor.getString(_cursorIndexOfMeetingId);
            }
            final String _tmpCalendarTitle;
            if (_cursor.isNull(_cursorIndexOfCalendarTitle)) {
              _tmpCalendarTitle = null;
            } else {
              _tmpCalendarTitle = _cursor.getString(_cursorIndexOfCalendarTitle);
            }
            final Long _tmpStartTime;
            if (_cursor.isNull(_cursorIndexOfStartTime)) {
              _tmpStartTime = null;
            } else {
              _tmpStartTime = _cursor.getLong(_cursorIndexOfStartTime);
            }
            final Long _tmpEndTime;
            if (_cursor.isNull(_cursorIndexOfEndTime)) {
              _tmpEndTime = null;
            } else {
              _tmpEndTime = _cursor.getLong(_cursorIndexOfEndTime);
            }
            final String _tmpScheduledId;
            if (_cursor.isNull(_cursorIndexOfScheduledId)) {
              _tmpScheduledId = null;
            } else {
              _tmpScheduledId = _cursor.getString(_cursorIndexOfScheduledId);
            }
            final String _tmpAttendeePasscode;
            if (_cursor.isNull(_cursorIndexOfAttendeePasscode)) {
              _tmpAttendeePasscode = null;
            } else {
              _tmpAttendeePasscode = _cursor.getString(_cursorIndexOfAttendeePasscode);
            }
            final String _tmpRequestURL;
            if (_cursor.isNull(_cursorIndexOfRequestURL)) {
              _tmpRequestURL = null;
            } else {
              _tmpRequestURL = _cursor.getString(_cursorIndexOfRequestURL);
            }
            final String _tmpDescription;
            if (_cursor.isNull(_cursorIndexOfDescription)) {
              _tmpDescription = null;
            } else {
              _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            }
            final boolean _tmpIsScheduled;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsScheduled);
            _tmpIsScheduled = _tmp != 0;
            final String _tmpOrganizer;
            if (_cursor.isNull(_cursorIndexOfOrganizer)) {
              _tmpOrganizer = null;
            } else {
              _tmpOrganizer = _cursor.getString(_cursorIndexOfOrganizer);
            }
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfEmailList)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfEmailList);
            }
            final List<String> _tmpEmailList;
            _tmpEmailList = __converters.jsonStrToList(_tmp_1);
            final String _tmpDataSourceType;
            if (_cursor.isNull(_cursorIndexOfDataSourceType)) {
              _tmpDataSourceType = null;
            } else {
              _tmpDataSourceType = _cursor.getString(_cursorIndexOfDataSourceType);
            }
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfNext)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfNext);
            }
            final Next _tmpNext;
            _tmpNext = __converters.fromStringToNextObject(_tmp_2);
            final String _tmpEndPointType;
            if (_cursor.isNull(_cursorIndexOfEndPointType)) {
              _tmpEndPointType = null;
            } else {
              _tmpEndPointType = _cursor.getString(_cursorIndexOfEndPointType);
            }
            final String _tmpRegisteredEventToken;
            if (_cursor.isNull(_cursorIndexOfRegisteredEventToken)) {
              _tmpRegisteredEventToken = null;
            } else {
              _tmpRegisteredEventToken = _cursor.getString(_cursorIndexOfRegisteredEventToken);
            }
            final String _tmpSharingUrl;
            if (_cursor.isNull(_cursorIndexOfSharingUrl)) {
              _tmpSharingUrl = null;
            } else {
              _tmpSharingUrl = _cursor.getString(_cursorIndexOfSharingUrl);
            }
            final String _tmpEventId;
            if (_cursor.isNull(_cursorIndexOfEventId)) {
              _tmpEventId = null;
            } else {
              _tmpEventId = _cursor.getString(_cursorIndexOfEventId);
            }
            final String _tmpRole;
            if (_cursor.isNull(_cursorIndexOfRole)) {
              _tmpRole = null;
            } else {
              _tmpRole = _cursor.getString(_cursorIndexOfRole);
            }
            final String _tmpModeratorUrl;
            if (_cursor.isNull(_cursorIndexOfModeratorUrl)) {
              _tmpModeratorUrl = null;
            } else {
              _tmpModeratorUrl = _cursor.getString(_cursorIndexOfModeratorUrl);
            }
            final String _tmpAttendeeUrl;
            if (_cursor.isNull(_cursorIndexOfAttendeeUrl)) {
              _tmpAttendeeUrl = null;
            } else {
              _tmpAttendeeUrl = _cursor.getString(_cursorIndexOfAttendeeUrl);
            }
            final String _tmpPanelistUrl;
            if (_cursor.isNull(_cursorIndexOfPanelistUrl)) {
              _tmpPanelistUrl = null;
            } else {
              _tmpPanelistUrl = _cursor.getString(_cursorIndexOfPanelistUrl);
            }
            final String _tmpHostUrl;
            if (_cursor.isNull(_cursorIndexOfHostUrl)) {
              _tmpHostUrl = null;
            } else {
              _tmpHostUrl = _cursor.getString(_cursorIndexOfHostUrl);
            }
            // Mapping is identical to the other reads, and the constructor arguments keep the same
            // order as the column lookups above.
            _result = new CalendarData(_tmpCalendarUniqueId,_tmpMeetingId,_tmpCalendarTitle,_tmpStartTime,_tmpEndTime,_tmpScheduledId,_tmpAttendeePasscode,_tmpRequestURL,_tmpDescription,_tmpIsScheduled,_tmpOrganizer,_tmpEmailList,_tmpDataSourceType,_tmpNext,_tmpEndPointType,_tmpRegisteredEventToken,_tmpSharingUrl,_tmpEventId,_tmpRole,_tmpModeratorUrl,_tmpAttendeeUrl,_tmpPanelistUrl,_tmpHostUrl);
          } else {
            _result = null;
          }
          // An empty result becomes an EmptyResultSetException that carries the SQL text. RxRoom
          // delivers it as the Single's error, so subscribers need an onError path for an id that
          // is missing, for example after deleteMeeting has removed it.
          if (_result == null) {
            throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }
    });
  }

  /**
   * Returns an Observable that queries every row of calendar_data. It then queries again and emits
   * a fresh list whenever Room reports a change to that table, so writes made through this DAO,
   * including insert and the delete methods, reach subscribers without a manual refresh.
   */
  @Override
  public Observable<List<CalendarData>> getUpcomingScheduleList() {
    // There is no WHERE and no ORDER BY, so every row is emitted in whatever order SQLite returns.
    // A caller that needs time order has to sort, for example by startTime.
    final String _sql = "SELECT * FROM calendar_data";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The table names in this array are what Room watches. A query that also read another table
    // would need that name added here, or changes to it would not trigger a new emission. false
    // means each re-query runs without a transaction.
    return RxRoom.createObservable(__db, false, new String[]{"calendar_data"}, new Callable<List<CalendarData>>() {
      @Override
      public void finalize() {
        // The statement stays acquired for the life of this callable because the Observable runs
        // it again after every table change.
        _statement.release();
      }

      @Override
      public List<CalendarData> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfCalendarUniqueId = CursorUtil.getColumnIndexOrThrow(_cursor, "calendarUniqueId");
          final int _cursorIndexOfMeetingId = CursorUtil.getColumnIndexOrThrow(_cursor, "meetingId");
          final int _cursorIndexOfCalendarTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "calendarTitle");
          final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startTime");
          final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "endTime");
          final int _cursorIndexOfScheduledId = CursorUtil.getColumnIndexOrThrow(_cursor, "scheduledId");
          final int _cursorIndexOfAttendeePasscode = CursorUtil.getColumnIndexOrThrow(_cursor, "attendeePasscode");
          final int _cursorIndexOfRequestURL = CursorUtil.getColumnIndexOrThrow(_cursor, "requestURL");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfIsScheduled = CursorUtil.getColumnIndexOrThrow(_cursor, "isScheduled");
          final int _cursorIndexOfOrganizer = CursorUtil.getColumnIndexOrThrow(_cursor, "organizer");
          final int _cursorIndexOfEmailList = CursorUtil.getColumnIndexOrThrow(_cursor, "emailList");
          final int _cursorIndexOfDataSourceType = CursorUtil.getColumnIndexOrThrow(_cursor, "dataSourceType");
          final int _cursorIndexOfNext = CursorUtil.getColumnIndexOrThrow(_cursor, "next");
          final int _cursorIndexOfEndPointType = CursorUtil.getColumnIndexOrThrow(_cursor, "endPointType");
          final int _cursorIndexOfRegisteredEventToken = CursorUtil.getColumnIndexOrThrow(_cursor, "registeredEventToken");
          final int _cursorIndexOfSharingUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "sharingUrl");
          final int _cursorIndexOfEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "eventId");
          final int _cursorIndexOfRole = CursorUtil.getColumnIndexOrThrow(_cursor, "role");
          final int _cursorIndexOfModeratorUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "moderatorUrl");
          final int _cursorIndexOfAttendeeUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "attendeeUrl");
          final int _cursorIndexOfPanelistUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "panelistUrl");
          final int _cursorIndexOfHostUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "hostUrl");
          // Each run builds a new list from a new cursor, so an earlier emission held by a
          // subscriber does not change when the table changes.
          final List<CalendarData> _result = new ArrayList<CalendarData>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final CalendarData _item;
            final int _tmpCalendarUniqueId;
            _tmpCalendarUniqueId = _cursor.getInt(_cursorIndexOfCalendarUniqueId);
            final String _tmpMeetingId;
            if (_cursor.isNull(_cursorIndexOfMeetingId)) {
              _tmpMeetingId = null;
            } else {
              _tmpMeetingId = _cursor.getString(_cursorIndexOfMeetingId);
            }
            final String _tmpCalendarTitle;
            if (_cursor.isNull(_cursorIndexOfCalendarTitle)) {
              _tmpCalendarTitle = null;
            } else {
              _tmpCalendarTitle = _cursor.getString(_cursorIndexOfCalendarTitle);
            }
            final Long _tmpStartTime;
            if (_cursor.isNull(_cursorIndexOfStartTime)) {
              _tmpStartTime = null;
            } else {
              _tmpStartTime = _cursor.getLong(_cursorIndexOfStartTime);
            }
            final Long _tmpEndTime;
            if (_cursor.isNull(_cursorIndexOfEndTime)) {
              _tmpEndTime = null;
            } else {
              _tmpEndTime = _cursor.getLong(_cursorIndexOfEndTime);
            }
            final String _tmpScheduledId;
            if (_cursor.isNull(_cursorIndexOfScheduledId)) {
              _tmpScheduledId = null;
            } else {
              _tmpScheduledId = _cursor.getString(_cursorIndexOfScheduledId);
            }
            final String _tmpAttendeePasscode;
            if (_cursor.isNull(_cursorIndexOfAttendeePasscode)) {
              _tmpAttendeePasscode = null;
            } else {
              _tmpAttendeePasscode = _cursor.getString(_cursorIndexOfAttendeePasscode);
            }
            final String _tmpRequestURL;
            if (_cursor.isNull(_cursorIndexOfRequestURL)) {
              _tmpRequestURL = null;
            } else {
              _tmpRequestURL = _cursor.getString(_cursorIndexOfRequestURL);
            }
            final String _tmpDescription;
            if (_cursor.isNull(_cursorIndexOfDescription)) {
              _tmpDescription = null;
            } else {
              _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            }
            final boolean _tmpIsScheduled;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsScheduled);
            _tmpIsScheduled = _tmp != 0;
            final String _tmpOrganizer;
            if (_cursor.isNull(_cursorIndexOfOrganizer)) {
              _tmpOrganizer = null;
            } else {
              _tmpOrganizer = _cursor.getString(_cursorIndexOfOrganizer);
            }
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfEmailList)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfEmailList);
            }
            final List<String> _tmpEmailList;
            _tmpEmailList = __converters.jsonStrToList(_tmp_1);
            final String _tmpDataSourceType;
            if (_cursor.isNull(_cursorIndexOfDataSourceType)) {
              _tmpDataSourceType = null;
            } else {
              _tmpDataSourceType = _cursor.getString(_cursorIndexOfDataSourceType);
            }
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfNext)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfNext);
            }
            final Next _tmpNext;
            // A row whose next cell is NULL passes null to the converter, so the entity's next
            // value depends on how fromStringToNextObject treats null.
            _tmpNext = __converters.fromStringToNextObject(_tmp_2);
            final String _tmpEndPointType;
            if (_cursor.isNull(_cursorIndexOfEndPointType)) {
              _tmpEndPointType = null;
            } else {
              _tmpEndPointType = _cursor.getString(_cursorIndexOfEndPointType);
            }
            final String _tmpRegisteredEventToken;
            if (_cursor.isNull(_cursorIndexOfRegisteredEventToken)) {
              _tmpRegisteredEventToken = null;
            } else {
              _tmpRegisteredEventToken = _cursor.getString(_cursorIndexOfRegisteredEventToken);
            }
            final String _tmpSharingUrl;
            if (_cursor.isNull(_cursorIndexOfSharingUrl)) {
              _tmpSharingUrl = null;
            } else {
              _tmpSharingUrl = _cursor.getString(_cursorIndexOfSharingUrl);
            }
            final String _tmpEventId;
            if (_cursor.isNull(_cursorIndexOfEventId)) {
              _tmpEventId = null;
            } else {
              _tmpEventId = _cursor.getString(_cursorIndexOfEventId);
            }
            final String _tmpRole;
            if (_cursor.isNull(_cursorIndexOfRole)) {
              _tmpRole = null;
            } else {
              _tmpRole = _cursor.getString(_cursorIndexOfRole);
            }
            final String _tmpModeratorUrl;
            if (_cursor.isNull(_cursorIndexOfModeratorUrl)) {
              _tmpModeratorUrl = null;
            } else {
              _tmpModeratorUrl = _cursor.getString(_cursorIndexOfModeratorUrl);
            }
            final String _tmpAttendeeUrl;
            if (_cursor.isNull(_cursorIndexOfAttendeeUrl)) {
              _tmpAttendeeUrl = null;
            } else {
              _tmpAttendeeUrl = _cursor.getString(_cursorIndexOfAttendeeUrl);
            }
            final String _tmpPanelistUrl;
            if (_cursor.isNull(_cursorIndexOfPanelistUrl)) {
              _tmpPanelistUrl = null;
            } else {
              _tmpPanelistUrl = _cursor.getString(_cursorIndexOfPanelistUrl);
            }
            final String _tmpHostUrl;
            if (_cursor.isNull(_cursorIndexOfHostUrl)) {
              _tmpHostUrl = null;
            } else {
              _tmpHostUrl = _cursor.getString(_cursorIndexOfHostUrl);
            }
            _item = new CalendarData(_tmpCalendarUniqueId,_tmpMeetingId,_tmpCalendarTitle,_tmpStartTime,_tmpEndTime,_tmpScheduledId,_tmpAttendeePasscode,_tmpRequestURL,_tmpDescription,_tmpIsScheduled,_tmpOrganizer,_tmpEmailList,_tmpDataSourceType,_tmpNext,_tmpEndPointType,_tmpRegisteredEventToken,_tmpSharingUrl,_tmpEventId,_tmpRole,_tmpModeratorUrl,_tmpAttendeeUrl,_tmpPanelistUrl,_tmpHostUrl);
            _result.add(_item);
          }
          // Each returned list becomes one emission. A converter exception here ends the
          // Observable with that error instead of skipping the row.
          return _result;
        } finally {
          _cursor.close();
        }
      }
    });
  }

  /**
   * A suspending substring search. It resumes with every row whose calendarTitle or meetingId
   * contains query, or with an empty list when none do.
   */
  @Override
  public Object searchMeeting(final String query,
      Continuation<? super List<CalendarData>> continuation) {
    // Each placeholder becomes '%' || ? || '%', so the query 'sync' matches a title such as
    // 'Weekly sync call' or any meetingId that contains it. A % or _ inside query still works as a
    // LIKE wildcard, and an empty query gives '%%', which matches every row where either column is
    // not NULL.
    final String _sql = "SELECT * FROM calendar_data WHERE calendarTitle LIKE '%' || ? || '%' OR meetingId LIKE '%' || ? || '%'";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // A null query binds NULL. The concatenation then becomes NULL, LIKE returns NULL, and the
    // WHERE rejects the row, so a null query always returns an empty list.
    if (query == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, query);
    }
    // The same value is bound a second time for the meetingId test, because each ? in the SQL is a
    // separate argument position.
    _argIndex = 2;
    if (query == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, query);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // This uses the same execution path as fetchScheduledMeetingFromScheduleId, with a List result
    // in place of one entity.
    return CoroutinesRoom.execute(__db, true, _cancellationSignal, new Callable<List<CalendarData>>() {
      @Override
      public List<CalendarData> call() throws Exception {
        __db.beginTransaction();
        try {
          // The cursor is opened inside the transaction, and it is closed before endTransaction
          // runs in the outer finally block.
          final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
          try {
            final int _cursorIndexOfCalendarUniqueId = CursorUtil.getColumnIndexOrThrow(_cursor, "calendarUniqueId");
            final int _cursorIndexOfMeetingId = CursorUtil.getColumnIndexOrThrow(_cursor, "meetingId");
            final int _cursorIndexOfCalendarTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "calendarTitle");
            final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startTime");
            final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "endTime");
            final int _cursorIndexOfScheduledId = CursorUtil.getColumnIndexOrThrow(_cursor, "scheduledId");
            final int _cursorIndexOfAttendeePasscode = CursorUtil.getColumnIndexOrThrow(_cursor, "attendeePasscode");
            final int _cursorIndexOfRequestURL = CursorUtil.getColumnIndexOrThrow(_cursor, "requestURL");
            final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
            final int _cursorIndexOfIsScheduled = CursorUtil.getColumnIndexOrThrow(_cursor, "isScheduled");
            final int _cursorIndexOfOrganizer = CursorUtil.getColumnIndexOrThrow(_cursor, "organizer");
            final int _cursorIndexOfEmailList = CursorUtil.getColumnIndexOrThrow(_cursor, "emailList");
            final int _cursorIndexOfDataSourceType = CursorUtil.getColumnIndexOrThrow(_cursor, "dataSourceType");
            final int _cursorIndexOfNext = CursorUtil.getColumnIndexOrThrow(_cursor, "next");
            final int _cursorIndexOfEndPointType = CursorUtil.getColumnIndexOrThrow(_cursor, "endPointType");
            final int _cursorIndexOfRegisteredEventToken = CursorUtil.getColumnIndexOrThrow(_cursor, "registeredEventToken");
            final int _cursorIndexOfSharingUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "sharingUrl");
            final int _cursorIndexOfEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "eventId");
            final int _cursorIndexOfRole = CursorUtil.getColumnIndexOrThrow(_cursor, "role");
            final int _cursorIndexOfModeratorUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "moderatorUrl");
            final int _cursorIndexOfAttendeeUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "attendeeUrl");
            final int _cursorIndexOfPanelistUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "panelistUrl");
            final int _cursorIndexOfHostUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "hostUrl");
            // As in the other list reads, the capacity equals the number of matched rows.
            final List<CalendarData> _result = new ArrayList<CalendarData>(_cursor.getCount());
            while(_cursor.moveToNext()) {
              final CalendarData _item;
              final int _tmpCalendarUniqueId;
              _tmpCalendarUniqueId = _cursor.getInt(_cursorIndexOfCalendarUniqueId);
              final String _tmpMeetingId;
              if (_cursor.isNull(_cursorIndexOfMeetingId)) {
                _tmpMeetingId = null;
              } else {
                _tmpMeetingId = _cursor.getString(_cursorIndexOfMeetingId);
              }
              final String _tmpCalendarTitle;
              if (_cursor.isNull(_cursorIndexOfCalendarTitle)) {
                _tmpCalendarTitle = null;
              } else {
                _tmpCalendarTitle = _cursor.getString(_cursorIndexOfCalendarTitle);
              }
              final Long _tmpStartTime;
              if (_cursor.isNull(_cursorIndexOfStartTime)) {
                _tmpStartTime = null;
              } else {
                _tmpStartTime = _cursor.getLong(_cursorIndexOfStartTime);
              }
              final Long _tmpEndTime;
              if (_cursor.isNull(_cursorIndexOfEndTime)) {
                _tmpEndTime = null;
              } else {
                _tmpEndTime = _cursor.getLong(_cursorIndexOfEndTime);
              }
              final String _tmpScheduledId;
              if (_cursor.isNull(_cursorIndexOfScheduledId)) {
                _tmpScheduledId = null;
              } else {
                _tmpScheduledId = _cursor.getString(_cursorIndexOfScheduledId);
              }
              final String _tmpAttendeePasscode;
              if (_cursor.isNull(_cursorIndexOfAttendeePasscode)) {
                _tmpAttendeePasscode = null;
              } else {
                _tmpAttendeePasscode = _cursor.getString(_cursorIndexOfAttendeePasscode);
              }
              final String _tmpRequestURL;
              if (_cursor.isNull(_cursorIndexOfRequestURL)) {
                _tmpRequestURL = null;
              } else {
                _tmpRequestURL = _cursor.getString(_cursorIndexOfRequestURL);
              }
              final String _tmpDescription;
              if (_cursor.isNull(_cursorIndexOfDescription)) {
                _tmpDescription = null;
              } else {
                _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
              }
              final boolean _tmpIsScheduled;
              final int _tmp;
              _tmp = _cursor.getInt(_cursorIndexOfIsScheduled);
              _tmpIsScheduled = _tmp != 0;
              final String _tmpOrganizer;
              if (_cursor.isNull(_cursorIndexOfOrganizer)) {
                _tmpOrganizer = null;
              } else {
                _tmpOrganizer = _cursor.getString(_cursorIndexOfOrganizer);
              }
              final String _tmp_1;
              if (_cursor.isNull(_cursorIndexOfEmailList)) {
                _tmp_1 = null;
              } else {
                _tmp_1 = _cursor.getString(_cursorIndexOfEmailList);
              }
              final List<String> _tmpEmailList;
              // The email list is decoded for every match, even though only the title and
              // meetingId decide whether a row matches.
              _tmpEmailList = __converters.jsonStrToList(_tmp_1);
              final String _tmpDataSourceType;
              if (_cursor.isNull(_cursorIndexOfDataSourceType)) {
                _tmpDataSourceType = null;
              } else {
                _tmpDataSourceType = _cursor.getString(_cursorIndexOfDataSourceType);
              }
              final String _tmp_2;
              if (_cursor.isNull(_cursorIndexOfNext)) {
                _tmp_2 = null;
              } else {
                _tmp_2 = _cursor.getString(_cursorIndexOfNext);
              }
              final Next _tmpNext;
              _tmpNext = __converters.fromStringToNextObject(_tmp_2);
              final String _tmpEndPointType;
              if (_cursor.isNull(_cursorIndexOfEndPointType)) {
                _tmpEndPointType = null;
              } else {
                _tmpEndPointType = _cursor.getString(_cursorIndexOfEndPointType);
              }
              final String _tmpRegisteredEventToken;
              if (_cursor.isNull(_cursorIndexOfRegisteredEventToken)) {
                _tmpRegisteredEventToken = null;
              } else {
                _tmpRegisteredEventToken = _cursor.getString(_cursorIndexOfRegisteredEventToken);
              }
              final String _tmpSharingUrl;
              if (_cursor.isNull(_cursorIndexOfSharingUrl)) {
                _tmpSharingUrl = null;
              } else {
                _tmpSharingUrl = _cursor.getString(_cursorIndexOfSharingUrl);
              }
              final String _tmpEventId;
              if (_cursor.isNull(_cursorIndexOfEventId)) {
                _tmpEventId = null;
              } else {
                _tmpEventId = _cursor.getString(_cursorIndexOfEventId);
              }
              final String _tmpRole;
              if (_cursor.isNull(_cursorIndexOfRole)) {
                _tmpRole = null;
              } else {
                _tmpRole = _cursor.getString(_cursorIndexOfRole);
              }
              final String _tmpModeratorUrl;
              if (_cursor.isNull(_cursorIndexOfModeratorUrl)) {
                _tmpModeratorUrl = null;
              } else {
                _tmpModeratorUrl = _cursor.getString(_cursorIndexOfModeratorUrl);
              }
              final String _tmpAttendeeUrl;
              if (_cursor.isNull(_cursorIndexOfAttendeeUrl)) {
                _tmpAttendeeUrl = null;
              } else {
                _tmpAttendeeUrl = _cursor.getString(_cursorIndexOfAttendeeUrl);
              }
              final String _tmpPanelistUrl;
              if (_cursor.isNull(_cursorIndexOfPanelistUrl)) {
                _tmpPanelistUrl = null;
              } else {
                _tmpPanelistUrl = _cursor.getString(_cursorIndexOfPanelistUrl);
              }
              final String _tmpHostUrl;
              if (_cursor.isNull(_cursorIndexOfHostUrl)) {
                _tmpHostUrl = null;
              } else {
                _tmpHostUrl = _cursor.getString(_cursorIndexOfHostUrl);
              }
              // Each match is built in the same column order as the other reads, so all four read
              // methods stay in step with the CalendarData constructor.
              _item = new CalendarData(_tmpCalendarUniqueId,_tmpMeetingId,_tmpCalendarTitle,_tmpStartTime,_tmpEndTime,_tmpScheduledId,_tmpAttendeePasscode,_tmpRequestURL,_tmpDescription,_tmpIsScheduled,_tmpOrganizer,_tmpEmailList,_tmpDataSourceType,_tmpNext,_tmpEndPointType,_tmpRegisteredEventToken,_tmpSharingUrl,_tmpEventId,_tmpRole,_tmpModeratorUrl,_tmpAttendeeUrl,_tmpPanelistUrl,_tmpHostUrl);
              _result.add(_item);
            }
            // Marking success after the loop ends the read transaction normally. A mapping
            // exception skips it, and the partly built list is discarded.
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
            // The query is released after its single run, because each call to searchMeeting
            // acquires and binds a new query.
            _statement.release();
          }
        } finally {
          // The outer finally block ends the transaction even if closing the cursor throws.
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  /**
   * Returns an empty list: no converter instance has to be supplied to Room from outside, because
   * __converters is created here with new.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
