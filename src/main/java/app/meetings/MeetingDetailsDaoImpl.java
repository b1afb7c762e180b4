package app.meetings;

import android.database.Cursor;

import androidx.room.RoomDatabase;

import com.pelrarex.Base.services.model.meetingschedule.MeetingDetails;
import com.pelrarex.Base.services.model.meetingschedule.RecurrencePatternModel;
import com.google.gson.Gson;

import io.reactivex.internal.operators.observable.ObservableCreate;
import io.reactivex.internal.operators.observable.ObservableFlatMapMaybe;
import io.reactivex.internal.operators.observable.ObservableObserveOn;
import io.reactivex.internal.operators.observable.ObservableSubscribeOn;
import io.reactivex.internal.operators.observable.ObservableUnsubscribeOn;
import io.reactivex.internal.schedulers.ExecutorScheduler;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * Maps a MeetingDetails to one row of the MeetingDetails table and back. Scalar fields become
 * columns, the attendee and email lists are stored as JSON text, and the recurrence pattern and
 * next objects are flattened into their own columns (recurrenceType through monthOfYear, then
 * start and end). The unchecked suppression covers the raw List and ArrayList casts in the reader.
 */
@SuppressWarnings("unchecked")
public final class MeetingDetailsDaoImpl implements MeetingDao {
    public final RoomDatabase database;
    public final p.w.c<MeetingDetails> insertionAdapter;
    public final p.w.b<MeetingDetails> deletionAdapter;
    public final p.w.b<MeetingDetails> updateAdapter;
    public final p.w.m deleteAllStatement;

    public MeetingDetailsDaoImpl(RoomDatabase roomDatabase) {
        this.database = roomDatabase;
        this.insertionAdapter = new p.w.c<MeetingDetails>(roomDatabase) {
            @Override
            public String b() {
                // The nullif(?, 0) wrapper stores a uniqueId of 0 as NULL; any other id is written
                // as given. OR REPLACE means a row that conflicts on a unique or key column is
                // replaced instead of the insert failing.
                return "INSERT OR REPLACE INTO `MeetingDetails` (`uniqueId`,`sharingUrl`,`role`,`eventId`,`meetingId`,`meetingTitle`,`startTime`,`endTime`,`scheduledId`,`attendeePasscode`,`eventIndex`,`endPointVersion`,`timezone`,`isLargeMeeting`,`endPointType`,`addAttendeePasscode`,`isScheduled`,`organizer`,`description`,`attendees_list`,`email_list`,`requestURL`,`passcode`,`moderatorUrl`,`attendeeUrl`,`panelistUrl`,`hostUrl`,`registeredEventToken`,`dataSourceType`,`recurrenceType`,`endDate`,`recurrenceCount`,`frequency`,`daysOfWeekMask`,`dayOfMonth`,`weekOfMonth`,`monthOfYear`,`start`,`end`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void d(SupportSQLiteStatement statement, MeetingDetails meetingDetails) {
                // Bind indices follow the column order in the SQL above, 1 to 39. Adding, removing
                // or reordering a column means changing this SQL, the update SQL, both binders and
                // the reader's name lookups together.
                statement.d.bindLong(1, meetingDetails.getUniqueId());
                if (meetingDetails.getSharingUrl() == null) {
                    statement.d.bindNull(2);
                } else {
                    statement.d.bindString(2, meetingDetails.getSharingUrl());
                }
                if (meetingDetails.getRole() == null) {
                    statement.d.bindNull(3);
                } else {
                    statement.d.bindString(3, meetingDetails.getRole());
                }
                if (meetingDetails.getEventId() == null) {
                    statement.d.bindNull(4);
                } else {
                    statement.d.bindString(4, meetingDetails.getEventId());
                }
                if (meetingDetails.getMeetingId() == null) {
                    statement.d.bindNull(5);
                } else {
                    statement.d.bindString(5, meetingDetails.getMeetingId());
                }
                if (meetingDetails.getMeetingTitle() == null) {
                    statement.d.bindNull(6);
                } else {
                    statement.d.bindString(6, meetingDetails.getMeetingTitle());
                }
                statement.d.bindLong(7, meetingDetails.getStartTime());
                statement.d.bindLong(8, meetingDetails.getEndTime());
                if (meetingDetails.getScheduledId() == null) {
                    statement.d.bindNull(9);
                } else {
                    statement.d.bindString(9, meetingDetails.getScheduledId());
                }
                if (meetingDetails.getAttendeePasscode() == null) {
                    statement.d.bindNull(10);
                } else {
                    statement.d.bindString(10, meetingDetails.getAttendeePasscode());
                }
                statement.d.bindLong(11, meetingDetails.getEventIndex());
                if (meetingDetails.getEndPointVersion() == null) {
                    statement.d.bindNull(12);
                } else {
                    statement.d.bindString(12, meetingDetails.getEndPointVersion());
                }
                if (meetingDetails.getTimezone() == null) {
                    statement.d.bindNull(13);
                } else {
                    statement.d.bindString(13, meetingDetails.getTimezone());
                }
                // Booleans are stored as 1 or 0, and the reader treats any non-zero value as true.
                statement.d.bindLong(14, meetingDetails.isLargeMeeting() ? 1 : 0);
                if (meetingDetails.getEndPointType() == null) {
                    statement.d.bindNull(15);
                } else {
                    statement.d.bindString(15, meetingDetails.getEndPointType());
                }
                statement.d.bindLong(16, meetingDetails.isAddAttendeePasscode() ? 1 : 0);
                statement.d.bindLong(17, meetingDetails.isScheduled() ? 1 : 0);
                if (meetingDetails.getOrganizer() == null) {
                    statement.d.bindNull(18);
                } else {
                    statement.d.bindString(18, meetingDetails.getOrganizer());
                }
                if (meetingDetails.getDescription() == null) {
                    statement.d.bindNull(19);
                } else {
                    statement.d.bindString(19, meetingDetails.getDescription());
                }
                List<MeetingDetails.Attendee> attendees = meetingDetails.getAttendees();
                // Gson writes a null list as the JSON text null, so the column then holds that
                // text rather than SQL NULL. Reading it back through Gson gives a null list again.
                String attendeesJson = new Gson().toJson(attendees);
                if (attendeesJson == null) {
                    statement.d.bindNull(20);
                } else {
                    statement.d.bindString(20, attendeesJson);
                }
                ArrayList<String> emailList = meetingDetails.getEmailList();
                String emailListJson = new Gson().toJson(emailList);
                if (emailListJson == null) {
                    statement.d.bindNull(21);
                } else {
                    statement.d.bindString(21, emailListJson);
                }
                if (meetingDetails.getRequestURL() == null) {
                    statement.d.bindNull(22);
                } else {
                    statement.d.bindString(22, meetingDetails.getRequestURL());
                }
                if (meetingDetails.getPasscode() == null) {
                    statement.d.bindNull(23);
                } else {
                    statement.d.bindString(23, meetingDetails.getPasscode());
                }
                if (meetingDetails.getModeratorUrl() == null) {
                    statement.d.bindNull(24);
                } else {
                    statement.d.bindString(24, meetingDetails.getModeratorUrl());
                }
                if (meetingDetails.getAttendeeUrl() == null) {
                    statement.d.bindNull(25);
                } else {
                    statement.d.bindString(25, meetingDetails.getAttendeeUrl());
                }
                if (meetingDetails.getPanelistUrl() == null) {
                    statement.d.bindNull(26);
                } else {
                    statement.d.bindString(26, meetingDetails.getPanelistUrl());
                }
                if (meetingDetails.getHostUrl() == null) {
                    statement.d.bindNull(27);
                } else {
                    statement.d.bindString(27, meetingDetails.getHostUrl());
                }
                if (meetingDetails.getRegisteredEventToken() == null) {
                    statement.d.bindNull(28);
                } else {
                    statement.d.bindString(28, meetingDetails.getRegisteredEventToken());
                }
                if (meetingDetails.getDataSourceType() == null) {
                    statement.d.bindNull(29);
                } else {
                    statement.d.bindString(29, meetingDetails.getDataSourceType());
                }
                RecurrencePatternModel recurrencePattern = meetingDetails.getRecurrencePattern();
                if (recurrencePattern != null) {
                    if (recurrencePattern.getRecurrenceType() == null) {
                        statement.d.bindNull(30);
                    } else {
                        statement.d.bindString(30, recurrencePattern.getRecurrenceType());
                    }
                    if (recurrencePattern.getEndDate() == null) {
                        statement.d.bindNull(31);
                    } else {
                        statement.d.bindString(31, recurrencePattern.getEndDate());
                    }
                    // These four fields are always bound as numbers when a pattern exists, never
                    // as NULL.
                    statement.d.bindLong(32, recurrencePattern.getRecurrenceCount());
                    statement.d.bindLong(33, recurrencePattern.getFrequency());
                    statement.d.bindLong(34, recurrencePattern.getDaysOfWeekMask());
                    statement.d.bindLong(35, recurrencePattern.getDayOfMonth());
                    if (recurrencePattern.getWeekOfMonth() == null) {
                        statement.d.bindNull(36);
                    } else {
                        statement.d.bindString(36, recurrencePattern.getWeekOfMonth());
                    }
                    if (recurrencePattern.getMonthOfYear() == null) {
                        statement.d.bindNull(37);
                    } else {
                        statement.d.bindString(37, recurrencePattern.getMonthOfYear());
                    }
                } else {
                    // With no pattern, all eight recurrence columns are bound NULL. That is
                    // exactly the shape the reader treats as "no pattern".
                    statement.d.bindNull(30);
                    statement.d.bindNull(31);
                    statement.d.bindNull(32);
                    statement.d.bindNull(33);
                    statement.d.bindNull(34);
                    statement.d.bindNull(35);
                    statement.d.bindNull(36);
                    statement.d.bindNull(37);
                }
                MeetingDetails.Next next = meetingDetails.getNext();
                if (next != null) {
                    statement.d.bindLong(38, next.getStart());
                    statement.d.bindLong(39, next.getEnd());
                    // Returning here skips the two NULL binds below. The insert statement has only
                    // 39 parameters, so nothing else remains to bind.
                    return;
                }
                statement.d.bindNull(38);
                statement.d.bindNull(39);
            }
        };
        this.deletionAdapter = new p.w.b<MeetingDetails>(roomDatabase) {
            @Override
            public String b() {
                return "DELETE FROM `MeetingDetails` WHERE `uniqueId` = ?";
            }

            @Override
            public void d(SupportSQLiteStatement statement, MeetingDetails meetingDetails) {
                // Only uniqueId takes part in the match; every other field of the passed object is
                // ignored.
                statement.d.bindLong(1, meetingDetails.getUniqueId());
            }
        };
        this.updateAdapter = new p.w.b<MeetingDetails>(roomDatabase) {
            @Override
            public String b() {
                // Parameter 40 is the WHERE key and is bound from the same uniqueId as parameter
                // 1, so the row is matched under its current id. OR ABORT makes a constraint
                // conflict fail this statement rather than replace another row.
                return "UPDATE OR ABORT `MeetingDetails` SET `uniqueId` = ?,`sharingUrl` = ?,`role` = ?,`eventId` = ?,`meetingId` = ?,`meetingTitle` = ?,`startTime` = ?,`endTime` = ?,`scheduledId` = ?,`attendeePasscode` = ?,`eventIndex` = ?,`endPointVersion` = ?,`timezone` = ?,`isLargeMeeting` = ?,`endPointType` = ?,`addAttendeePasscode` = ?,`isScheduled` = ?,`organizer` = ?,`description` = ?,`attendees_list` = ?,`email_list` = ?,`requestURL` = ?,`passcode` = ?,`moderatorUrl` = ?,`attendeeUrl` = ?,`panelistUrl` = ?,`hostUrl` = ?,`registeredEventToken` = ?,`dataSourceType` = ?,`recurrenceType` = ?,`endDate` = ?,`recurrenceCount` = ?,`frequency` = ?,`daysOfWeekMask` = ?,`dayOfMonth` = ?,`weekOfMonth` = ?,`monthOfYear` = ?,`start` = ?,`end` = ? WHERE `uniqueId` = ?";
            }

            @Override
            public void d(SupportSQLiteStatement statement, MeetingDetails meetingDetails) {
                statement.d.bindLong(1, meetingDetails.getUniqueId());
                if (meetingDetails.getSharingUrl() == null) {
                    statement.d.bindNull(2);
                } else {
                    statement.d.bindString(2, meetingDetails.getSharingUrl());
                }
                if (meetingDetails.getRole() == null) {
                    statement.d.bindNull(3);
                } else {
                    statement.d.bindString(3, meetingDetails.getRole());
                }
                if (meetingDetails.getEventId() == null) {
                    statement.d.bindNull(4);
                } else {
                    statement.d.bindString(4, meetingDetails.getEventId());
                }
                if (meetingDetails.getMeetingId() == null) {
                    statement.d.bindNull(5);
                } else {
                    statement.d.bindString(5, meetingDetails.getMeetingId());
                }
                if (meetingDetails.getMeetingTitle() == null) {
                    statement.d.bindNull(6);
                } else {
                    statement.d.bindString(6, meetingDetails.getMeetingTitle());
                }
                statement.d.bindLong(7, meetingDetails.getStartTime());
                statement.d.bindLong(8, meetingDetails.getEndTime());
                if (meetingDetails.getScheduledId() == null) {
                    statement.d.bindNull(9);
                } else {
                    statement.d.bindString(9, meetingDetails.getScheduledId());
                }
                if (meetingDetails.getAttendeePasscode() == null) {
                    statement.d.bindNull(10);
                } else {
                    statement.d.bindString(10, meetingDetails.getAttendeePasscode());
                }
                statement.d.bindLong(11, meetingDetails.getEventIndex());
                if (meetingDetails.getEndPointVersion() == null) {
                    statement.d.bindNull(12);
                } else {
                    statement.d.bindString(12, meetingDetails.getEndPointVersion());
                }
                if (meetingDetails.getTimezone() == null) {
                    statement.d.bindNull(13);
                } else {
                    statement.d.bindString(13, meetingDetails.getTimezone());
                }
                statement.d.bindLong(14, meetingDetails.isLargeMeeting() ? 1 : 0);
                if (meetingDetails.getEndPointType() == null) {
                    statement.d.bindNull(15);
                } else {
                    statement.d.bindString(15, meetingDetails.getEndPointType());
                }
                statement.d.bindLong(16, meetingDetails.isAddAttendeePasscode() ? 1 : 0);
                statement.d.bindLong(17, meetingDetails.isScheduled() ? 1 : 0);
                if (meetingDetails.getOrganizer() == null) {
                    statement.d.bindNull(18);
                } else {
                    statement.d.bindString(18, meetingDetails.getOrganizer());
                }
                if (meetingDetails.getDescription() == null) {
                    statement.d.bindNull(19);
                } else {
                    statement.d.bindString(19, meetingDetails.getDescription());
                }
                List<MeetingDetails.Attendee> attendees = meetingDetails.getAttendees();
                // As in the insert binder, a null list is stored as the JSON text null.
                String attendeesJson = new Gson().toJson(attendees);
                if (attendeesJson == null) {
                    statement.d.bindNull(20);
                } else {
                    statement.d.bindString(20, attendeesJson);
                }
                ArrayList<String> emailList = meetingDetails.getEmailList();
                String emailListJson = new Gson().toJson(emailList);
                if (emailListJson == null) {
                    statement.d.bindNull(21);
                } else {
                    statement.d.bindString(21, emailListJson);
                }
                if (meetingDetails.getRequestURL() == null) {
                    statement.d.bindNull(22);
                } else {
                    statement.d.bindString(22, meetingDetails.getRequestURL());
                }
                if (meetingDetails.getPasscode() == null) {
                    statement.d.bindNull(23);
                } else {
                    statement.d.bindString(23, meetingDetails.getPasscode());
                }
                if (meetingDetails.getModeratorUrl() == null) {
                    statement.d.bindNull(24);
                } else {
                    statement.d.bindString(24, meetingDetails.getModeratorUrl());
                }
                if (meetingDetails.getAttendeeUrl() == null) {
                    statement.d.bindNull(25);
                } else {
                    statement.d.bindString(25, meetingDetails.getAttendeeUrl());
                }
                if (meetingDetails.getPanelistUrl() == null) {
                    statement.d.bindNull(26);
                } else {
                    statement.d.bindString(26, meetingDetails.getPanelistUrl());
                }
                if (meetingDetails.getHostUrl() == null) {
                    statement.d.bindNull(27);
                } else {
                    statement.d.bindString(27, meetingDetails.getHostUrl());
                }
                if (meetingDetails.getRegisteredEventToken() == null) {
                    statement.d.bindNull(28);
                } else {
                    statement.d.bindString(28, meetingDetails.getRegisteredEventToken());
                }
                if (meetingDetails.getDataSourceType() == null) {
                    statement.d.bindNull(29);
                } else {
                    statement.d.bindString(29, meetingDetails.getDataSourceType());
                }
                RecurrencePatternModel recurrencePattern = meetingDetails.getRecurrencePattern();
                if (recurrencePattern != null) {
                    if (recurrencePattern.getRecurrenceType() == null) {
                        statement.d.bindNull(30);
                    } else {
                        statement.d.bindString(30, recurrencePattern.getRecurrenceType());
                    }
                    if (recurrencePattern.getEndDate() == null) {
                        statement.d.bindNull(31);
                    } else {
                        statement.d.bindString(31, recurrencePattern.getEndDate());
                    }
                    statement.d.bindLong(32, recurrencePattern.getRecurrenceCount());
                    statement.d.bindLong(33, recurrencePattern.getFrequency());
                    statement.d.bindLong(34, recurrencePattern.getDaysOfWeekMask());
                    statement.d.bindLong(35, recurrencePattern.getDayOfMonth());
                    if (recurrencePattern.getWeekOfMonth() == null) {
                        statement.d.bindNull(36);
                    } else {
                        statement.d.bindString(36, recurrencePattern.getWeekOfMonth());
                    }
                    if (recurrencePattern.getMonthOfYear() == null) {
                        statement.d.bindNull(37);
                    } else {
                        statement.d.bindString(37, recurrencePattern.getMonthOfYear());
                    }
                } else {
                    statement.d.bindNull(30);
                    statement.d.bindNull(31);
                    statement.d.bindNull(32);
                    statement.d.bindNull(33);
                    statement.d.bindNull(34);
                    statement.d.bindNull(35);
                    statement.d.bindNull(36);
                    statement.d.bindNull(37);
                }
                // Unlike the insert binder, this one cannot return early after binding start and
                // end, because parameter 40 still has to be bound below.
                MeetingDetails.Next next = meetingDetails.getNext();
                if (next != null) {
                    statement.d.bindLong(38, next.getStart());
                    statement.d.bindLong(39, next.getEnd());
                } else {
                    statement.d.bindNull(38);
                    statement.d.bindNull(39);
                }
                statement.d.bindLong(40, meetingDetails.getUniqueId());
            }
        };
        this.deleteAllStatement = new p.w.m(roomDatabase) {
            @Override
            public String b() {
                return "DELETE FROM MeetingDetails";
            }
        };
    }

    @Override
    public void update(MeetingDetails meetingDetails) {
        this.database.b();
        // The write sits between c() and g(). l() is reached only if the write returns normally,
        // and g() runs on every path, including when the write throws.
        this.database.c();
        try {
            this.updateAdapter.e(meetingDetails);
            this.database.l();
        } finally {
            this.database.g();
        }
    }

    @Override
    public void insertAll(List<MeetingDetails> list) {
        this.database.b();
        this.database.c();
        try {
            p.w.c<MeetingDetails> adapter = this.insertionAdapter;
            SupportSQLiteStatement statement = adapter.a();
            try {
                // One compiled statement is rebound and executed for every element, so n meetings
                // cost one preparation and n executions. An empty list still acquires and releases
                // the statement. If any element throws, the loop stops, l() is skipped, and the
                // outer finally still runs g().
                for (MeetingDetails details : list) {
                    adapter.d(statement, details);
                    statement.e.executeInsert();
                }
            } finally {
                // Runs whether or not the loop finished, so the statement is always handed back.
                adapter.c(statement);
            }
            this.database.l();
        } finally {
            this.database.g();
        }
    }

    @Override
    public void insert(MeetingDetails meetingDetails) {
        this.database.b();
        this.database.c();
        try {
            // Same transaction shape as update(); an exception from the insert skips l() and still
            // reaches g().
            this.insertionAdapter.e(meetingDetails);
            this.database.l();
        } finally {
            this.database.g();
        }
    }

    @Override
    public void remove(MeetingDetails meetingDetails) {
        this.database.b();
        this.database.c();
        try {
            // Same transaction shape as update(); a missing row is not an error at this level.
            this.deletionAdapter.e(meetingDetails);
            this.database.l();
        } finally {
            this.database.g();
        }
    }

    @Override
    public void delete() {
        this.database.b();
        // The statement is obtained before c() and handed back only after g() in the finally, so
        // it is returned on every path, including a failing delete.
        SupportSQLiteStatement statement = this.deleteAllStatement.a();
        this.database.c();
        try {
            statement.a();
            this.database.l();
        } finally {
            this.database.g();
            this.deleteAllStatement.c(statement);
        }
    }

    @Override
    public io.reactivex.Observable<List<MeetingDetails>> observeAll() {
        final p.w.h query = p.w.h.f("SELECT * FROM MeetingDetails", 0);
        String[] tableNames = {"MeetingDetails"};
        Callable<List<MeetingDetails>> callable = new Callable<List<MeetingDetails>>() {
            @Override
            public void finalize() {
                // This call on the query is tied to finalization of the callable. It runs only
                // once the callable is garbage collected, not after each call().
                query.v();
            }

            @Override
            public List<MeetingDetails> call() throws Exception {
                RecurrencePatternModel recurrencePatternModel;
                boolean largeMeeting;
                boolean addAttendeePasscode;
                boolean isScheduled;
                MeetingDetails.Next next;
                Cursor cursor = p.w.p.b.b(MeetingDetailsDaoImpl.this.database, query, false, null);
                try {
                    // Column positions are looked up by name once per run, before iterating, so
                    // reading does not depend on the column order that SELECT * returns.
                    int uniqueIdIndex = p.t.a.e(cursor, "uniqueId");
                    int sharingUrlIndex = p.t.a.e(cursor, "sharingUrl");
                    int roleIndex = p.t.a.e(cursor, "role");
                    int eventIdIndex = p.t.a.e(cursor, "eventId");
                    int meetingIdIndex = p.t.a.e(cursor, "meetingId");
                    int meetingTitleIndex = p.t.a.e(cursor, "meetingTitle");
                    int startTimeIndex = p.t.a.e(cursor, "startTime");
                    int endTimeIndex = p.t.a.e(cursor, "endTime");
                    int scheduledIdIndex = p.t.a.e(cursor, "scheduledId");
                    int attendeePasscodeIndex = p.t.a.e(cursor, "attendeePasscode");
                    int eventIndexIndex = p.t.a.e(cursor, "eventIndex");
                    int endPointVersionIndex = p.t.a.e(cursor, "endPointVersion");
                    int timezoneIndex = p.t.a.e(cursor, "timezone");
                    int isLargeMeetingIndex = p.t.a.e(cursor, "isLargeMeeting");
                    int endPointTypeIndex = p.t.a.e(cursor, "endPointType");
                    int addAttendeePasscodeIndex = p.t.a.e(cursor, "addAttendeePasscode");
                    int isScheduledIndex = p.t.a.e(cursor, "isScheduled");
                    int organizerIndex = p.t.a.e(cursor, "organizer");
                    int descriptionIndex = p.t.a.e(cursor, "description");
                    int attendeesListIndex = p.t.a.e(cursor, "attendees_list");
                    int emailListIndex = p.t.a.e(cursor, "email_list");
                    int requestUrlIndex = p.t.a.e(cursor, "requestURL");
                    int passcodeIndex = p.t.a.e(cursor, "passcode");
                    int moderatorUrlIndex = p.t.a.e(cursor, "moderatorUrl");
                    int attendeeUrlIndex = p.t.a.e(cursor, "attendeeUrl");
                    int panelistUrlIndex = p.t.a.e(cursor, "panelistUrl");
                    int hostUrlIndex = p.t.a.e(cursor, "hostUrl");
                    int registeredEventTokenIndex = p.t.a.e(cursor, "registeredEventToken");
                    int dataSourceTypeIndex = p.t.a.e(cursor, "dataSourceType");
                    int recurrenceTypeIndex = p.t.a.e(cursor, "recurrenceType");
                    int endDateIndex = p.t.a.e(cursor, "endDate");
                    int recurrenceCountIndex = p.t.a.e(cursor, "recurrenceCount");
                    int frequencyIndex = p.t.a.e(cursor, "frequency");
                    int daysOfWeekMaskIndex = p.t.a.e(cursor, "daysOfWeekMask");
                    int dayOfMonthIndex = p.t.a.e(cursor, "dayOfMonth");
                    int weekOfMonthIndex = p.t.a.e(cursor, "weekOfMonth");
                    int monthOfYearIndex = p.t.a.e(cursor, "monthOfYear");
                    int startIndex = p.t.a.e(cursor, "start");
                    int endIndex = p.t.a.e(cursor, "end");
                    // Presized to the row count. An empty table yields an empty list, not null.
                    ArrayList arrayList = new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {
                        // A pattern is rebuilt only when at least one of its eight columns is
                        // non-null. This mirrors the writers, which bind all eight as NULL when
                        // there is no pattern. Whenever a pattern exists, the writers bind its
                        // four numeric fields as numbers, so a stored pattern always reads back as
                        // non-null, even if all its strings are null.
                        if (cursor.isNull(recurrenceTypeIndex) && cursor.isNull(endDateIndex) && cursor.isNull(recurrenceCountIndex) && cursor.isNull(frequencyIndex) && cursor.isNull(daysOfWeekMaskIndex) && cursor.isNull(dayOfMonthIndex) && cursor.isNull(weekOfMonthIndex) && cursor.isNull(monthOfYearIndex)) {
                            recurrencePatternModel = null;
                        } else {
                            RecurrencePatternModel recurrencePatternModel2 = new RecurrencePatternModel();
                            recurrencePatternModel2.setRecurrenceType(cursor.getString(recurrenceTypeIndex));
                            recurrencePatternModel2.setEndDate(cursor.getString(endDateIndex));
                            recurrencePatternModel2.setRecurrenceCount(cursor.getInt(recurrenceCountIndex));
                            recurrencePatternModel2.setFrequency(cursor.getInt(frequencyIndex));
                            recurrencePatternModel2.setDaysOfWeekMask(cursor.getInt(daysOfWeekMaskIndex));
                            recurrencePatternModel2.setDayOfMonth(cursor.getInt(dayOfMonthIndex));
                            recurrencePatternModel2.setWeekOfMonth(cursor.getString(weekOfMonthIndex));
                            recurrencePatternModel2.setMonthOfYear(cursor.getString(monthOfYearIndex));
                            recurrencePatternModel = recurrencePatternModel2;
                        }
                        // Same rule for next: both columns NULL means there is no next, matching
                        // the two NULL binds on write.
                        if (cursor.isNull(startIndex) && cursor.isNull(endIndex)) {
                            next = null;
                        } else {
                            next = new MeetingDetails.Next();
                            next.setStart(cursor.getLong(startIndex));
                            next.setEnd(cursor.getLong(endIndex));
                        }
                        MeetingDetails meetingDetails = new MeetingDetails();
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
                        String string = cursor.getString(attendeesListIndex);
                        Type type = new AttendeeListType().getType();
                        // Gson returns null both for a null column value and for the text null, so
                        // either one leaves attendees null.
                        meetingDetails.setAttendees((List) new Gson().fromJson(string, type));
                        String string2 = cursor.getString(emailListIndex);
                        Type type2 = new StringListType().getType();
                        // Same null handling as attendees: a null or "null" column leaves the
                        // email list null.
                        meetingDetails.setEmailList((ArrayList) new Gson().fromJson(string2, type2));
                        meetingDetails.setRequestURL(cursor.getString(requestUrlIndex));
                        meetingDetails.setPasscode(cursor.getString(passcodeIndex));
                        meetingDetails.setModeratorUrl(cursor.getString(moderatorUrlIndex));
                        meetingDetails.setAttendeeUrl(cursor.getString(attendeeUrlIndex));
                        meetingDetails.setPanelistUrl(cursor.getString(panelistUrlIndex));
                        meetingDetails.setHostUrl(cursor.getString(hostUrlIndex));
                        meetingDetails.setRegisteredEventToken(cursor.getString(registeredEventTokenIndex));
                        meetingDetails.setDataSourceType(cursor.getString(dataSourceTypeIndex));
                        meetingDetails.setRecurrencePattern(recurrencePatternModel);
                        meetingDetails.setNext(next);
                        arrayList.add(meetingDetails);
                    }
                    return arrayList;
                } finally {
                    // Closing in finally releases the cursor even when a Gson parse or a getter
                    // throws partway through a row.
                    cursor.close();
                }
            }
        };
        // Static reads kept from the inlined observable setup; their values are not used further.
        Object marker = p.w.k.a;
        // All three stages below share one ExecutorScheduler built on this executor, so
        // subscription, disposal and downstream delivery all run on workers of the same executor.
        Executor executor = this.database.b_3;
        s.b.i defaultScheduler = s.b.n.a.a_4;
        // false asks for non-interruptible workers, so disposing does not interrupt a task that is
        // already running on the executor.
        ExecutorScheduler scheduler = new ExecutorScheduler(executor, false);
        s.b.l.d.a.a maybe = new s.b.l.d.a.a<>(callable);
        p.w.i onSubscribe = new p.w.i(tableNames, this.database);
        ObservableCreate create = new ObservableCreate<>(onSubscribe);
        ObservableSubscribeOn subscribeOn = new ObservableSubscribeOn<>(create, scheduler);
        ObservableUnsubscribeOn unsubscribeOn = new ObservableUnsubscribeOn<>(subscribeOn, scheduler);
        int bufferSize = s.b.a.d;
        // A non-positive buffer size fails here while the observable is being built, before anyone
        // subscribes.
        if (bufferSize <= 0) {
            throw new IllegalArgumentException("bufferSize > 0 required but it was " + bufferSize);
        }
        // With delayError false, an error passes ahead of items still queued in this stage instead
        // of waiting behind them.
        ObservableObserveOn observeOn = new ObservableObserveOn<>(unsubscribeOn, scheduler, false, bufferSize);
        p.w.j mapper = new p.w.j(maybe);
        // With delayErrors false, the first error from a mapped Maybe ends the whole stream
        // instead of waiting for the others to finish.
        return new ObservableFlatMapMaybe<>(observeOn, mapper, false);
    }
}
