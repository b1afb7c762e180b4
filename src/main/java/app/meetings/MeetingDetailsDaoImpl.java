/*
 * Persists MeetingDetails rows in one SQLite table through Room's adapter classes and exposes the
 * table as an RxJava stream. The constructor builds one adapter or shared statement per write:
 * insert-or-replace, delete by key, update by key, and delete all. Each write method wraps its
 * adapter call in its own transaction on the shared RoomDatabase. The insert and update binders
 * flatten the nested recurrence pattern and next-occurrence objects, and the attendee and email
 * lists, into columns 20-21 and 30-39. observeAll reverses that mapping row by row and reruns the
 * full query each time the invalidation tracker reports a change to the table.
 */
package app.meetings;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.pelrarex.Base.services.model.meetingschedule.MeetingDetails;
import com.pelrarex.Base.services.model.meetingschedule.RecurrencePatternModel;
import com.google.gson.Gson;

import io.reactivex.Flowable;
import io.reactivex.MaybeSource;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.disposables.Disposables;
import io.reactivex.functions.Action;
import io.reactivex.functions.Function;
import io.reactivex.internal.operators.maybe.MaybeFromCallable;
import io.reactivex.internal.operators.observable.ObservableCreate;
import io.reactivex.internal.operators.observable.ObservableFlatMapMaybe;
import io.reactivex.internal.operators.observable.ObservableObserveOn;
import io.reactivex.internal.operators.observable.ObservableSubscribeOn;
import io.reactivex.internal.operators.observable.ObservableUnsubscribeOn;
import io.reactivex.internal.schedulers.ExecutorScheduler;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * The unchecked suppression covers the raw ArrayList and raw RxJava operator types built in
 * observeAll, and the casts of Gson results in its row loop.
 */
@SuppressWarnings("unchecked")
public final class MeetingDetailsDaoImpl implements MeetingDao {
    /**
     * Shared by every adapter and method: it supplies transactions, the query executor and the
     * invalidation tracker that observeAll listens on.
     */
    public final RoomDatabase database;
    /**
     * Built once in the constructor and reused for every insert; its statement text and bind order
     * live in the anonymous subclass below.
     */
    public final EntityInsertionAdapter<MeetingDetails> insertionAdapter;
    /**
     * Binds only the key, so the other fields of the entity passed in play no part in which row is
     * removed.
     */
    public final EntityDeletionOrUpdateAdapter<MeetingDetails> deletionAdapter;
    /**
     * Rewrites every column of the row whose uniqueId matches the entity's uniqueId.
     */
    public final EntityDeletionOrUpdateAdapter<MeetingDetails> updateAdapter;
    /**
     * Holds the unparameterized delete-all statement so delete() can acquire and release it
     * instead of compiling it per call.
     */
    public final SharedSQLiteStatement deleteAllStatement;

    /**
     * All four statement holders take the same database and are fixed for the life of this object;
     * nothing here touches the database yet.
     */
    public MeetingDetailsDaoImpl(RoomDatabase roomDatabase) {
        this.database = roomDatabase;
        this.insertionAdapter = new EntityInsertionAdapter<MeetingDetails>(roomDatabase) {
            @Override
            public String createQuery() {
                // nullif(?, 0) turns a bound uniqueId of 0 into NULL, so an entity whose id was
                // never set is written with a NULL key, while a non-zero id such as 7 is written
                // as 7. OR REPLACE means a row whose key collides with that 7 is replaced rather
                // than causing a constraint error. The column list and the 39 placeholders must
                // stay in the same order as the bind positions below.
                return "INSERT OR REPLACE INTO `MeetingDetails` (`uniqueId`,`sharingUrl`,`role`,`eventId`,`meetingId`,`meetingTitle`,`startTime`,`endTime`,`scheduledId`,`attendeePasscode`,`eventIndex`,`endPointVersion`,`timezone`,`isLargeMeeting`,`endPointType`,`addAttendeePasscode`,`isScheduled`,`organizer`,`description`,`attendees_list`,`email_list`,`requestURL`,`passcode`,`moderatorUrl`,`attendeeUrl`,`panelistUrl`,`hostUrl`,`registeredEventToken`,`dataSourceType`,`recurrenceType`,`endDate`,`recurrenceCount`,`frequency`,`daysOfWeekMask`,`dayOfMonth`,`weekOfMonth`,`monthOfYear`,`start`,`end`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, MeetingDetails meetingDetails) {
                // Positions are 1-based and follow the column list in createQuery exactly:
                // uniqueId is 1 and end is 39. Adding a column means adding it at the same
                // position in both places.
                statement.bindLong(1, meetingDetails.getUniqueId());
                // Every nullable string gets this split because bindString does not take null on
                // Android statements; bindNull stores SQL NULL, which the reader turns back into a
                // null field.
                if (meetingDetails.getSharingUrl() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, meetingDetails.getSharingUrl());
                }
                if (meetingDetails.getRole() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, meetingDetails.getRole());
                }
                if (meetingDetails.getEventId() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, meetingDetails.getEventId());
                }
                if (meetingDetails.getMeetingId() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, meetingDetails.getMeetingId());
                }
                if (meetingDetails.getMeetingTitle() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, meetingDetails.getMeetingTitle());
                }
                // startTime and endTime are primitives, so they are always bound as numbers and
                // never as NULL.
                statement.bindLong(7, meetingDetails.getStartTime());
                statement.bindLong(8, meetingDetails.getEndTime());
                if (meetingDetails.getScheduledId() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, meetingDetails.getScheduledId());
                }
                if (meetingDetails.getAttendeePasscode() == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, meetingDetails.getAttendeePasscode());
                }
                // eventIndex is bound as a long and read back in observeAll with getInt, so values
                // outside the int range do not survive a round trip.
                statement.bindLong(11, meetingDetails.getEventIndex());
                if (meetingDetails.getEndPointVersion() == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, meetingDetails.getEndPointVersion());
                }
                if (meetingDetails.getTimezone() == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindString(13, meetingDetails.getTimezone());
                }
                // Booleans are stored as 1 or 0. observeAll treats any non-zero value as true.
                statement.bindLong(14, meetingDetails.isLargeMeeting() ? 1 : 0);
                if (meetingDetails.getEndPointType() == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindString(15, meetingDetails.getEndPointType());
                }
                statement.bindLong(16, meetingDetails.isAddAttendeePasscode() ? 1 : 0);
                statement.bindLong(17, meetingDetails.isScheduled() ? 1 : 0);
                if (meetingDetails.getOrganizer() == null) {
                    statement.bindNull(18);
                } else {
                    statement.bindString(18, meetingDetails.getOrganizer());
                }
                if (meetingDetails.getDescription() == null) {
                    statement.bindNull(19);
                } else {
                    statement.bindString(19, meetingDetails.getDescription());
                }
                // The attendee list is stored as one JSON text column. Gson writes a null list as
                // the text null and an empty list as [], and observeAll parses both back to null
                // and an empty list.
                List<MeetingDetails.Attendee> attendees = meetingDetails.getAttendees();
                String attendeesJson = new Gson().toJson(attendees);
                if (attendeesJson == null) {
                    statement.bindNull(20);
                } else {
                    statement.bindString(20, attendeesJson);
                }
                // The email list follows the same JSON-in-a-column pattern as attendees, using
                // column 21.
                ArrayList<String> emailList = meetingDetails.getEmailList();
                String emailListJson = new Gson().toJson(emailList);
                if (emailListJson == null) {
                    statement.bindNull(21);
                } else {
                    statement.bindString(21, emailListJson);
                }
                if (meetingDetails.getRequestURL() == null) {
                    statement.bindNull(22);
                } else {
                    statement.bindString(22, meetingDetails.getRequestURL());
                }
                if (meetingDetails.getPasscode() == null) {
                    statement.bindNull(23);
                } else {
                    statement.bindString(23, meetingDetails.getPasscode());
                }
                if (meetingDetails.getModeratorUrl() == null) {
                    statement.bindNull(24);
                } else {
                    statement.bindString(24, meetingDetails.getModeratorUrl());
                }
                if (meetingDetails.getAttendeeUrl() == null) {
                    statement.bindNull(25);
                } else {
                    statement.bindString(25, meetingDetails.getAttendeeUrl());
                }
                if (meetingDetails.getPanelistUrl() == null) {
                    statement.bindNull(26);
                } else {
                    statement.bindString(26, meetingDetails.getPanelistUrl());
                }
                if (meetingDetails.getHostUrl() == null) {
                    statement.bindNull(27);
                } else {
                    statement.bindString(27, meetingDetails.getHostUrl());
                }
                if (meetingDetails.getRegisteredEventToken() == null) {
                    statement.bindNull(28);
                } else {
                    statement.bindString(28, meetingDetails.getRegisteredEventToken());
                }
                if (meetingDetails.getDataSourceType() == null) {
                    statement.bindNull(29);
                } else {
                    statement.bindString(29, meetingDetails.getDataSourceType());
                }
                // The recurrence pattern has no table of its own; its eight fields occupy columns
                // 30-37. observeAll rebuilds a pattern unless all eight columns are NULL.
                RecurrencePatternModel recurrencePattern = meetingDetails.getRecurrencePattern();
                if (recurrencePattern != null) {
                    if (recurrencePattern.getRecurrenceType() == null) {
                        statement.bindNull(30);
                    } else {
                        statement.bindString(30, recurrencePattern.getRecurrenceType());
                    }
                    if (recurrencePattern.getEndDate() == null) {
                        statement.bindNull(31);
                    } else {
                        statement.bindString(31, recurrencePattern.getEndDate());
                    }
                    // These four int fields are bound even when they are zero. A present pattern
                    // whose string fields are all null is still written as 0 values in columns
                    // 32-35, so it reads back as a non-null pattern.
                    statement.bindLong(32, recurrencePattern.getRecurrenceCount());
                    statement.bindLong(33, recurrencePattern.getFrequency());
                    statement.bindLong(34, recurrencePattern.getDaysOfWeekMask());
                    statement.bindLong(35, recurrencePattern.getDayOfMonth());
                    if (recurrencePattern.getWeekOfMonth() == null) {
                        statement.bindNull(36);
                    } else {
                        statement.bindString(36, recurrencePattern.getWeekOfMonth());
                    }
                    if (recurrencePattern.getMonthOfYear() == null) {
                        statement.bindNull(37);
                    } else {
                        statement.bindString(37, recurrencePattern.getMonthOfYear());
                    }
                } else {
                    // With no pattern, all eight columns get NULL. This is exactly the case that
                    // observeAll's all-null check maps back to a null pattern.
                    statement.bindNull(30);
                    statement.bindNull(31);
                    statement.bindNull(32);
                    statement.bindNull(33);
                    statement.bindNull(34);
                    statement.bindNull(35);
                    statement.bindNull(36);
                    statement.bindNull(37);
                }
                // The next occurrence is spread over columns 38 (start) and 39 (end). A null Next
                // stores NULL in both.
                MeetingDetails.Next next = meetingDetails.getNext();
                if (next != null) {
                    statement.bindLong(38, next.getStart());
                    statement.bindLong(39, next.getEnd());
                    // The early return is needed because columns 38 and 39 are the last ones.
                    // Without it, the NULL binds that follow would overwrite the start and end
                    // values just bound.
                    return;
                }
                statement.bindNull(38);
                statement.bindNull(39);
            }
        };
        // Only the key is bound. A uniqueId that matches no row deletes nothing and raises no
        // error.
        this.deletionAdapter = new EntityDeletionOrUpdateAdapter<MeetingDetails>(roomDatabase) {
            @Override
            public String createQuery() {
                return "DELETE FROM `MeetingDetails` WHERE `uniqueId` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, MeetingDetails meetingDetails) {
                statement.bindLong(1, meetingDetails.getUniqueId());
            }
        };
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<MeetingDetails>(roomDatabase) {
            @Override
            public String createQuery() {
                // The statement has 40 placeholders: 39 SET values in the same order as the
                // insert's column list, then the WHERE key. OR ABORT makes a constraint violation
                // abort the statement and throw, instead of replacing a row.
                return "UPDATE OR ABORT `MeetingDetails` SET `uniqueId` = ?,`sharingUrl` = ?,`role` = ?,`eventId` = ?,`meetingId` = ?,`meetingTitle` = ?,`startTime` = ?,`endTime` = ?,`scheduledId` = ?,`attendeePasscode` = ?,`eventIndex` = ?,`endPointVersion` = ?,`timezone` = ?,`isLargeMeeting` = ?,`endPointType` = ?,`addAttendeePasscode` = ?,`isScheduled` = ?,`organizer` = ?,`description` = ?,`attendees_list` = ?,`email_list` = ?,`requestURL` = ?,`passcode` = ?,`moderatorUrl` = ?,`attendeeUrl` = ?,`panelistUrl` = ?,`hostUrl` = ?,`registeredEventToken` = ?,`dataSourceType` = ?,`recurrenceType` = ?,`endDate` = ?,`recurrenceCount` = ?,`frequency` = ?,`daysOfWeekMask` = ?,`dayOfMonth` = ?,`weekOfMonth` = ?,`monthOfYear` = ?,`start` = ?,`end` = ? WHERE `uniqueId` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, MeetingDetails meetingDetails) {
                // uniqueId is bound at position 1 and again at position 40, so the matched row
                // keeps its key, and the WHERE clause selects that same key.
                statement.bindLong(1, meetingDetails.getUniqueId());
                if (meetingDetails.getSharingUrl() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, meetingDetails.getSharingUrl());
                }
                if (meetingDetails.getRole() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, meetingDetails.getRole());
                }
                if (meetingDetails.getEventId() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, meetingDetails.getEventId());
                }
                if (meetingDetails.getMeetingId() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, meetingDetails.getMeetingId());
                }
                if (meetingDetails.getMeetingTitle() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, meetingDetails.getMeetingTitle());
                }
                statement.bindLong(7, meetingDetails.getStartTime());
                statement.bindLong(8, meetingDetails.getEndTime());
                if (meetingDetails.getScheduledId() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, meetingDetails.getScheduledId());
                }
                if (meetingDetails.getAttendeePasscode() == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, meetingDetails.getAttendeePasscode());
                }
                statement.bindLong(11, meetingDetails.getEventIndex());
                if (meetingDetails.getEndPointVersion() == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, meetingDetails.getEndPointVersion());
                }
                if (meetingDetails.getTimezone() == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindString(13, meetingDetails.getTimezone());
                }
                statement.bindLong(14, meetingDetails.isLargeMeeting() ? 1 : 0);
                if (meetingDetails.getEndPointType() == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindString(15, meetingDetails.getEndPointType());
                }
                statement.bindLong(16, meetingDetails.isAddAttendeePasscode() ? 1 : 0);
                statement.bindLong(17, meetingDetails.isScheduled() ? 1 : 0);
                if (meetingDetails.getOrganizer() == null) {
                    statement.bindNull(18);
                } else {
                    statement.bindString(18, meetingDetails.getOrganizer());
                }
                if (meetingDetails.getDescription() == null) {
                    statement.bindNull(19);
                } else {
                    statement.bindString(19, meetingDetails.getDescription());
                }
                List<MeetingDetails.Attendee> attendees = meetingDetails.getAttendees();
                String attendeesJson = new Gson().toJson(attendees);
                if (attendeesJson == null) {
                    statement.bindNull(20);
                } else {
                    statement.bindString(20, attendeesJson);
                }
                ArrayList<String> emailList = meetingDetails.getEmailList();
                String emailListJson = new Gson().toJson(emailList);
                if (emailListJson == null) {
                    statement.bindNull(21);
                } else {
                    statement.bindString(21, emailListJson);
                }
                if (meetingDetails.getRequestURL() == null) {
                    statement.bindNull(22);
                } else {
                    statement.bindString(22, meetingDetails.getRequestURL());
                }
                if (meetingDetails.getPasscode() == null) {
                    statement.bindNull(23);
                } else {
                    statement.bindString(23, meetingDetails.getPasscode());
                }
                if (meetingDetails.getModeratorUrl() == null) {
                    statement.bindNull(24);
                } else {
                    statement.bindString(24, meetingDetails.getModeratorUrl());
                }
                if (meetingDetails.getAttendeeUrl() == null) {
                    statement.bindNull(25);
                } else {
                    statement.bindString(25, meetingDetails.getAttendeeUrl());
                }
                if (meetingDetails.getPanelistUrl() == null) {
                    statement.bindNull(26);
                } else {
                    statement.bindString(26, meetingDetails.getPanelistUrl());
                }
                if (meetingDetails.getHostUrl() == null) {
                    statement.bindNull(27);
                } else {
                    statement.bindString(27, meetingDetails.getHostUrl());
                }
                if (meetingDetails.getRegisteredEventToken() == null) {
                    statement.bindNull(28);
                } else {
                    statement.bindString(28, meetingDetails.getRegisteredEventToken());
                }
                if (meetingDetails.getDataSourceType() == null) {
                    statement.bindNull(29);
                } else {
                    statement.bindString(29, meetingDetails.getDataSourceType());
                }
                RecurrencePatternModel recurrencePattern = meetingDetails.getRecurrencePattern();
                if (recurrencePattern != null) {
                    if (recurrencePattern.getRecurrenceType() == null) {
                        statement.bindNull(30);
                    } else {
                        statement.bindString(30, recurrencePattern.getRecurrenceType());
                    }
                    if (recurrencePattern.getEndDate() == null) {
                        statement.bindNull(31);
                    } else {
                        statement.bindString(31, recurrencePattern.getEndDate());
                    }
                    statement.bindLong(32, recurrencePattern.getRecurrenceCount());
                    statement.bindLong(33, recurrencePattern.getFrequency());
                    statement.bindLong(34, recurrencePattern.getDaysOfWeekMask());
                    statement.bindLong(35, recurrencePattern.getDayOfMonth());
                    if (recurrencePattern.getWeekOfMonth() == null) {
                        statement.bindNull(36);
                    } else {
                        statement.bindString(36, recurrencePattern.getWeekOfMonth());
                    }
                    if (recurrencePattern.getMonthOfYear() == null) {
                        statement.bindNull(37);
                    } else {
                        statement.bindString(37, recurrencePattern.getMonthOfYear());
                    }
                } else {
                    statement.bindNull(30);
                    statement.bindNull(31);
                    statement.bindNull(32);
                    statement.bindNull(33);
                    statement.bindNull(34);
                    statement.bindNull(35);
                    statement.bindNull(36);
                    statement.bindNull(37);
                }
                // This uses an if/else instead of the insert binder's early return because
                // position 40 still has to be bound after these two columns.
                MeetingDetails.Next next = meetingDetails.getNext();
                if (next != null) {
                    statement.bindLong(38, next.getStart());
                    statement.bindLong(39, next.getEnd());
                } else {
                    statement.bindNull(38);
                    statement.bindNull(39);
                }
                // Binds the WHERE key. Leaving this out would leave position 40 unset.
                statement.bindLong(40, meetingDetails.getUniqueId());
            }
        };
        // The statement has no placeholders, so nothing is bound before it runs. It removes every
        // row in the table.
        this.deleteAllStatement = new SharedSQLiteStatement(roomDatabase) {
            @Override
            public String createQuery() {
                return "DELETE FROM MeetingDetails";
            }
        };
    }

    /**
     * handle returns the number of rows changed, and this method discards it. An entity whose
     * uniqueId matches no row therefore leaves the table unchanged without any signal to the
     * caller.
     */
    @Override
    public void update(MeetingDetails meetingDetails) {
        // Room's guard against running this blocking call from a context that carries a suspending
        // transaction it is not part of. Each write method repeats this check before opening its
        // transaction.
        this.database.assertNotSuspendingTransaction();
        // The write sits between beginTransaction() and endTransaction(). setTransactionSuccessful()
        // is reached only if the write returns normally, and endTransaction() runs on every path,
        // including when the write throws.
        this.database.beginTransaction();
        try {
            this.updateAdapter.handle(meetingDetails);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * All elements are written in one transaction, so a failure partway through rolls back the
     * earlier rows too. An empty list writes nothing and still commits.
     */
    @Override
    public void insertAll(List<MeetingDetails> list) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // insert(Iterable) acquires one compiled statement, rebinds and executes it for every
            // element, so n meetings cost one preparation and n executions, and releases it in a
            // finally. If any element throws, setTransactionSuccessful() is skipped, and the outer
            // finally still runs endTransaction().
            this.insertionAdapter.insert(list);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Because the insert uses OR REPLACE, inserting a meeting whose non-zero uniqueId already
     * exists replaces that row instead of failing.
     */
    @Override
    public void insert(MeetingDetails meetingDetails) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // Same transaction shape as update(); an exception from the insert skips
            // setTransactionSuccessful() and still reaches endTransaction().
            this.insertionAdapter.insert(meetingDetails);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Matching is by uniqueId alone, and the returned row count is discarded.
     */
    @Override
    public void remove(MeetingDetails meetingDetails) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            this.deletionAdapter.handle(meetingDetails);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Clears the table in one statement. Any active observeAll stream is then invalidated and
     * rerun, and emits an empty list.
     */
    @Override
    public void delete() {
        this.database.assertNotSuspendingTransaction();
        // The statement is obtained before beginTransaction() and handed back only after
        // endTransaction() in the finally, so it is returned on every path, including a failing
        // delete.
        SupportSQLiteStatement statement = this.deleteAllStatement.acquire();
        this.database.beginTransaction();
        try {
            statement.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.deleteAllStatement.release(statement);
        }
    }

    /**
     * Nothing touches the database until subscription. Each subscriber emits the current rows
     * first and then a fresh list after every change to the table, and the query work runs on the
     * database's query executor.
     */
    @Override
    public io.reactivex.Observable<List<MeetingDetails>> observeAll() {
        // The query takes 0 arguments. This single query object is shared by every run of the
        // callable below, for every subscriber to the returned Observable.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM MeetingDetails", 0);
        // These are the tables the invalidation tracker watches. A write to any other table does
        // not trigger a rerun.
        final String[] tableNames = {"MeetingDetails"};
        Callable<List<MeetingDetails>> callable = new Callable<List<MeetingDetails>>() {
            @Override
            public void finalize() {
                query.release();
            }

            @Override
            public List<MeetingDetails> call() throws Exception {
                RecurrencePatternModel recurrencePatternModel;
                boolean largeMeeting;
                boolean addAttendeePasscode;
                boolean isScheduled;
                MeetingDetails.Next next;
                // The false argument asks Room not to copy the cursor into memory, and null means
                // no cancellation signal is passed.
                Cursor cursor = DBUtil.query(MeetingDetailsDaoImpl.this.database, query, false, null);
                try {
                    // Column positions are resolved by name once per run, before the row loop. If
                    // a column is missing, getColumnIndexOrThrow throws IllegalArgumentException,
                    // which reaches the stream as an error.
                    int uniqueIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "uniqueId");
                    int sharingUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sharingUrl");
                    int roleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "role");
                    int eventIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "eventId");
                    int meetingIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "meetingId");
                    int meetingTitleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "meetingTitle");
                    int startTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "startTime");
                    int endTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "endTime");
                    int scheduledIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "scheduledId");
                    int attendeePasscodeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "attendeePasscode");
                    int eventIndexIndex = CursorUtil.getColumnIndexOrThrow(cursor, "eventIndex");
                    int endPointVersionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "endPointVersion");
                    int timezoneIndex = CursorUtil.getColumnIndexOrThrow(cursor, "timezone");
                    int isLargeMeetingIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isLargeMeeting");
                    int endPointTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "endPointType");
                    int addAttendeePasscodeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "addAttendeePasscode");
                    int isScheduledIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isScheduled");
                    int organizerIndex = CursorUtil.getColumnIndexOrThrow(cursor, "organizer");
                    int descriptionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "description");
                    int attendeesListIndex = CursorUtil.getColumnIndexOrThrow(cursor, "attendees_list");
                    int emailListIndex = CursorUtil.getColumnIndexOrThrow(cursor, "email_list");
                    int requestUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "requestURL");
                    int passcodeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "passcode");
                    int moderatorUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "moderatorUrl");
                    int attendeeUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "attendeeUrl");
                    int panelistUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "panelistUrl");
                    int hostUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "hostUrl");
                    int registeredEventTokenIndex = CursorUtil.getColumnIndexOrThrow(cursor, "registeredEventToken");
                    int dataSourceTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "dataSourceType");
                    int recurrenceTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "recurrenceType");
                    int endDateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "endDate");
                    int recurrenceCountIndex = CursorUtil.getColumnIndexOrThrow(cursor, "recurrenceCount");
                    int frequencyIndex = CursorUtil.getColumnIndexOrThrow(cursor, "frequency");
                    int daysOfWeekMaskIndex = CursorUtil.getColumnIndexOrThrow(cursor, "daysOfWeekMask");
                    int dayOfMonthIndex = CursorUtil.getColumnIndexOrThrow(cursor, "dayOfMonth");
                    int weekOfMonthIndex = CursorUtil.getColumnIndexOrThrow(cursor, "weekOfMonth");
                    int monthOfYearIndex = CursorUtil.getColumnIndexOrThrow(cursor, "monthOfYear");
                    int startIndex = CursorUtil.getColumnIndexOrThrow(cursor, "start");
                    int endIndex = CursorUtil.getColumnIndexOrThrow(cursor, "end");
                    // The list is presized to the row count. An empty table yields an empty list,
                    // not null, so an emission still happens.
                    ArrayList meetings = new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {
                        // This mirrors the insert binder: only a row with all eight recurrence
                        // columns NULL gets a null pattern. A row where only frequency holds 2,
                        // for example, still produces a pattern with frequency 2.
                        if (cursor.isNull(recurrenceTypeIndex) && cursor.isNull(endDateIndex) && cursor.isNull(recurrenceCountIndex) && cursor.isNull(frequencyIndex) && cursor.isNull(daysOfWeekMaskIndex) && cursor.isNull(dayOfMonthIndex) && cursor.isNull(weekOfMonthIndex) && cursor.isNull(monthOfYearIndex)) {
                            recurrencePatternModel = null;
                        } else {
                            RecurrencePatternModel pattern = new RecurrencePatternModel();
                            pattern.setRecurrenceType(cursor.getString(recurrenceTypeIndex));
                            pattern.setEndDate(cursor.getString(endDateIndex));
                            pattern.setRecurrenceCount(cursor.getInt(recurrenceCountIndex));
                            pattern.setFrequency(cursor.getInt(frequencyIndex));
                            pattern.setDaysOfWeekMask(cursor.getInt(daysOfWeekMaskIndex));
                            pattern.setDayOfMonth(cursor.getInt(dayOfMonthIndex));
                            pattern.setWeekOfMonth(cursor.getString(weekOfMonthIndex));
                            pattern.setMonthOfYear(cursor.getString(monthOfYearIndex));
                            recurrencePatternModel = pattern;
                        }
                        // Next is null only when both start and end are NULL. A row with only
                        // start set still gets a Next object.
                        if (cursor.isNull(startIndex) && cursor.isNull(endIndex)) {
                            next = null;
                        } else {
                            next = new MeetingDetails.Next();
                            next.setStart(cursor.getLong(startIndex));
                            next.setEnd(cursor.getLong(endIndex));
                        }
                        MeetingDetails meetingDetails = new MeetingDetails();
                        // The key is read as an int, although the binders bind it as a long.
                        meetingDetails.setUniqueId(cursor.getInt(uniqueIdIndex));
                        meetingDetails.setSharingUrl(cursor.getString(sharingUrlIndex));
                        meetingDetails.setRole(cursor.getString(roleIndex));
                        meetingDetails.setEventId(cursor.getString(eventIdIndex));
                        meetingDetails.setMeetingId(cursor.getString(meetingIdIndex));
                        meetingDetails.setMeetingTitle(cursor.getString(meetingTitleIndex));
                        meetingDetails.setStartTime(cursor.getLong(startTimeIndex));
                        meetingDetails.setEndTime(cursor.getLong(endTimeIndex));
                        meetingDetails.setScheduledId(cursor.getString(scheduledIdIndex));
                        meetingDetails.setAttendeePasscode(cursor.getString(attendeePasscodeIndex));
                        meetingDetails.setEventIndex(cursor.getInt(eventIndexIndex));
                        meetingDetails.setEndPointVersion(cursor.getString(endPointVersionIndex));
                        meetingDetails.setTimezone(cursor.getString(timezoneIndex));
                        // Any non-zero stored value maps to true: 1 gives true and 0 gives false.
                        // The same rule applies to the two flags below.
                        if (cursor.getInt(isLargeMeetingIndex) != 0) {
                            largeMeeting = true;
                        } else {
                            largeMeeting = false;
                        }
                        meetingDetails.setLargeMeeting(largeMeeting);
                        meetingDetails.setEndPointType(cursor.getString(endPointTypeIndex));
                        if (cursor.getInt(addAttendeePasscodeIndex) != 0) {
                            addAttendeePasscode = true;
                        } else {
                            addAttendeePasscode = false;
                        }
                        meetingDetails.setAddAttendeePasscode(addAttendeePasscode);
                        if (cursor.getInt(isScheduledIndex) != 0) {
                            isScheduled = true;
                        } else {
                            isScheduled = false;
                        }
                        meetingDetails.setIsScheduled(isScheduled);
                        meetingDetails.setOrganizer(cursor.getString(organizerIndex));
                        meetingDetails.setDescription(cursor.getString(descriptionIndex));
                        // A SQL NULL column comes back from getString as null, and Gson returns
                        // null for both a null input and the text null. The attendees field
                        // therefore round-trips null to null.
                        String attendeesJson = cursor.getString(attendeesListIndex);
                        Type attendeesType = new AttendeeListType().getType();
                        // Gson parses the text against the Type obtained from AttendeeListType,
                        // and the raw cast hands the result to the setter unchecked.
                        meetingDetails.setAttendees((List) new Gson().fromJson(attendeesJson, attendeesType));
                        String emailListJson = cursor.getString(emailListIndex);
                        Type emailListType = new StringListType().getType();
                        // The email list uses the same parse as the attendee list, with the Type
                        // from StringListType.
                        meetingDetails.setEmailList((ArrayList) new Gson().fromJson(emailListJson, emailListType));
                        meetingDetails.setRequestURL(cursor.getString(requestUrlIndex));
                        meetingDetails.setPasscode(cursor.getString(passcodeIndex));
                        meetingDetails.setModeratorUrl(cursor.getString(moderatorUrlIndex));
                        meetingDetails.setAttendeeUrl(cursor.getString(attendeeUrlIndex));
                        meetingDetails.setPanelistUrl(cursor.getString(panelistUrlIndex));
                        meetingDetails.setHostUrl(cursor.getString(hostUrlIndex));
                        meetingDetails.setRegisteredEventToken(cursor.getString(registeredEventTokenIndex));
                        meetingDetails.setDataSourceType(cursor.getString(dataSourceTypeIndex));
                        // The pattern and next values built before the object was created are
                        // attached last. Each row gets its own instances.
                        meetingDetails.setRecurrencePattern(recurrencePatternModel);
                        meetingDetails.setNext(next);
                        meetings.add(meetingDetails);
                    }
                    return meetings;
                } finally {
                    // The finally closes the cursor on every path, including when a column lookup
                    // or a Gson parse throws.
                    cursor.close();
                }
            }
        };
        // The value each table change emits; only its arrival matters, never its identity.
        final Object marker = new Object();
        // Every stage below uses this one scheduler. Observer registration, observer removal and
        // each query run all happen on Room's query executor.
        Executor executor = this.database.getQueryExecutor();
        // The false flag requests workers that do not interrupt a running task when the stream is
        // disposed.
        ExecutorScheduler scheduler = new ExecutorScheduler(executor, false);
        // One MaybeFromCallable is shared by every emission. Each subscription to it calls call()
        // again, so every change marker triggers a new query.
        final MaybeFromCallable<List<MeetingDetails>> maybe = new MaybeFromCallable<>(callable);
        final RoomDatabase db = this.database;
        // Emits the marker once on subscription and again each time the invalidation tracker
        // reports a change to one of tableNames; the observer is removed when the stream is disposed.
        ObservableOnSubscribe<Object> onSubscribe = new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(final ObservableEmitter<Object> emitter) {
                final InvalidationTracker.Observer observer = new InvalidationTracker.Observer(tableNames) {
                    @Override
                    public void onInvalidated(Set<String> tables) {
                        emitter.onNext(marker);
                    }
                };
                db.getInvalidationTracker().addObserver(observer);
                emitter.setDisposable(Disposables.fromAction(new Action() {
                    @Override
                    public void run() {
                        db.getInvalidationTracker().removeObserver(observer);
                    }
                }));
                // The initial marker is emitted only after the observer is registered. Any write
                // that lands after registration therefore triggers a later rerun instead of being
                // missed between the first query and registration.
                emitter.onNext(marker);
            }
        };
        // The raw-typed chain is create, then subscribeOn, unsubscribeOn, observeOn, and finally
        // flatMapMaybe. Its order decides which thread each step runs on.
        ObservableCreate create = new ObservableCreate<>(onSubscribe);
        // subscribeOn moves the subscribe callback, and with it addObserver and the initial
        // marker, onto the executor scheduler.
        ObservableSubscribeOn subscribeOn = new ObservableSubscribeOn<>(create, scheduler);
        // unsubscribeOn runs disposal, and therefore removeObserver, on the same scheduler instead
        // of on the disposing thread.
        ObservableUnsubscribeOn unsubscribeOn = new ObservableUnsubscribeOn<>(subscribeOn, scheduler);
        // This repeats the check that observeOn makes on its buffer argument, throwing
        // IllegalArgumentException for a non-positive size before the operator is built.
        int bufferSize = Flowable.bufferSize();
        if (bufferSize <= 0) {
            throw new IllegalArgumentException("bufferSize > 0 required but it was " + bufferSize);
        }
        // delayError is false, so an error is delivered as soon as it reaches this stage. The
        // query triggered by each marker runs on the scheduler worker that delivers that marker.
        ObservableObserveOn observeOn = new ObservableObserveOn<>(unsubscribeOn, scheduler, false, bufferSize);
        // Every marker maps to one run of the query; a null result emits nothing.
        Function<Object, MaybeSource<List<MeetingDetails>>> mapper = new Function<Object, MaybeSource<List<MeetingDetails>>>() {
            @Override
            public MaybeSource<List<MeetingDetails>> apply(Object ignored) {
                return maybe;
            }
        };
        // The false flag means the first query error ends the stream. Because the shared Maybe
        // runs synchronously on the thread that delivers the marker, queries from one subscription
        // run one after another, and their lists arrive in marker order.
        return new ObservableFlatMapMaybe<>(observeOn, mapper, false);
    }
}
