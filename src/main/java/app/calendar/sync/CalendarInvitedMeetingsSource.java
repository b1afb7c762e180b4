/*
 * Reads meeting instances from the device calendar provider, emits them once as a single list,
 * then completes. When READ_CALENDAR is granted, it queries instances from six hours ago to one
 * week ahead. It drops hidden events and those carrying a live event URL, keeps only ones with a
 * parseable meeting URL, and builds a MeetingDetails for each. Entries pass through a TreeSet
 * ordered by MeetingOrderComparator before being copied into the emitted list. Without permission,
 * a content resolver or a cursor, the emitted list is empty.
 */
package app.calendar.sync;

import android.Manifest;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract;
import android.util.Log;

import com.pelrarex.Base.services.model.meetingschedule.MeetingDetails;
import com.pelrarex.Base.services.model.meetingschedule.RecurrencePatternModel;
import com.pelrarex.Base.util.permission.RuntimePermissionHandler;
import com.microsoft.intune.mam.client.content.MAMContentResolverManagement;

import app.calendar.auth.handlers.CalendarUtils;
import app.calendar.auth.handlers.MeetingOrderComparator;


import java.util.ArrayList;
import java.util.TreeSet;

public final class CalendarInvitedMeetingsSource implements io.reactivex.rxjava3.core.ObservableOnSubscribe {
    public final Context context;

    public CalendarInvitedMeetingsSource(Context context) {
        this.context = context;
    }

    @Override
    public final void subscribe(io.reactivex.rxjava3.core.ObservableEmitter observableEmitter) {
        // Counts events skipped for having a live event URL; it is used only for the final log
        // line.
        int a2aMeetingsCount = 0;
        // Stays empty and is still emitted when the permission is not granted.
        ArrayList<MeetingDetails> meetings = new ArrayList<>();
        if (RuntimePermissionHandler.isPermissionGranted(this.context, Manifest.permission.READ_CALENDAR)) {
            // Keeps every instance with a positive event id; the time window comes from the URI,
            // not from this clause.
            String where = "event_id > ?";
            String[] selectionArgs = {"0"};

            Log.i(CalendarUtils.TAG, "Getting the Invited meeting details.");

            // Each Meeting Event contains the below columns
            String instanceProjection[] = new String[]{
                    CalendarContract.Instances.EVENT_ID,      // Meeting Id
                    CalendarContract.Instances.BEGIN,         // Start Time
                    CalendarContract.Instances.END,           // End Time
                    CalendarContract.Instances.TITLE,         // Meeting Title
                    CalendarContract.Instances.DESCRIPTION,
                    CalendarContract.Instances.EVENT_LOCATION,
                    CalendarContract.Instances.RRULE,
                    CalendarContract.Instances.ORGANIZER,
                    CalendarContract.Instances.VISIBLE
            };


            // The indices for the projection array
            final int PROJECTION_START_TIME_INDEX = 1;
            // Index 0 (EVENT_ID) has no constant; the event id is read later by column name
            // instead.
            final int PROJECTION_END_TIME_INDEX = 2;
            final int PROJECTION_MEETING_TITLE_INDEX = 3;
            final int PROJECTION_DESCRIPTION_INDEX = 4;
            final int PROJECTION_LOCATION_INDEX = 5;
            final int PROJECTION_RRULE = 6;
            final int PROJECTION_ORGANIZER_INDEX = 7;
            final int PROJECTION_VISIBLE = 8;

            // The Instances URI takes begin and end millis as appended path segments, so the
            // provider returns instances within the window from six hours ago to one week from
            // now.
            Uri.Builder builder = CalendarContract.Instances.CONTENT_URI.buildUpon();
            ContentUris.appendId(builder, CalendarUtils.getSixHoursAgoMillis());
            ContentUris.appendId(builder, CalendarUtils.getOneWeekFromNowMillis());

            ContentResolver cr = this.context.getContentResolver();
            if (cr != null) {
                // Rows are ordered by start day, then start minute, but the TreeSet below imposes
                // its own comparator order anyway.
                Cursor cursor = MAMContentResolverManagement.query(
                        cr,
                        builder.build(),
                        instanceProjection,
                        where,
                        selectionArgs,
                        "startDay ASC, startMinute ASC");
                if (cursor != null) {
                    Log.i(CalendarUtils.TAG, "Total meetings found in calendar " + cursor.getCount());
                    // A TreeSet keeps only one of any entries its comparator ranks as equal, so
                    // two meetings that compare equal yield a single result.
                    TreeSet<MeetingDetails> sortedSet = new TreeSet<>(new MeetingOrderComparator(this.context));

                    while (cursor.moveToNext()) {
                        // Any exception while reading one row is logged and that row is skipped;
                        // the loop goes on with the next row.
                        try {
                            // Get the field values
                            final String inputTitle = cursor.getString(PROJECTION_MEETING_TITLE_INDEX);
                            Log.i(CalendarUtils.TAG, "Visibility : " + cursor.getString(PROJECTION_VISIBLE) + ", Title : " + inputTitle);
                            // Skip events that are not visible
                            if (Integer.parseInt(cursor.getString(PROJECTION_VISIBLE)) == 0) {
                                continue;
                            }

                            final String inputLocation = cursor.getString(PROJECTION_LOCATION_INDEX);
                            final String inputDescription = cursor.getString(PROJECTION_DESCRIPTION_INDEX);

                            // Count and skip A2M events
                            String a2mUrl = CalendarUtils.findLiveEventUrl(inputTitle, inputLocation, inputDescription);
                            // Rows with a live event URL are only counted here and never become
                            // meetings.
                            if (null != a2mUrl) {
                                a2aMeetingsCount++;
                                continue;
                            }

                            String meetingNumberUrl = CalendarUtils.extractMeetingUrl(inputTitle, inputLocation, inputDescription, null);
                            // Rows with no recognizable meeting URL are skipped silently.
                            if (meetingNumberUrl == null) {
                                continue;
                            }

                            MeetingDetails meetingDetails = new MeetingDetails();
                            // Next gets the same start and end as the meeting itself.
                            MeetingDetails.Next next = new MeetingDetails.Next();

                            // parseMeetingDetails fills meetingDetails from the URL; a false
                            // result discards the row.
                            if (!CalendarUtils.parseMeetingDetails(meetingNumberUrl, meetingDetails)) {
                                continue;
                            }

                            meetingDetails.setMeetingTitle(inputTitle);
                            meetingDetails.setDescription(inputDescription);
                            meetingDetails.setIsScheduled(false);
                            long startTime = (cursor.getLong(PROJECTION_START_TIME_INDEX));
                            long endTime = (cursor.getLong(PROJECTION_END_TIME_INDEX));
                            next.setStart(startTime);
                            next.setEnd(endTime);
                            meetingDetails.setNext(next);
                            meetingDetails.setStartTime(startTime);
                            meetingDetails.setEndTime(endTime);
                            meetingDetails.setOrganizer(cursor.getString(PROJECTION_ORGANIZER_INDEX));
                            // Looked up by column name because the projection index constants
                            // start at 1.
                            int eventIndex = cursor.getInt(cursor.getColumnIndex(CalendarContract.Instances.EVENT_ID));
                            meetingDetails.setEventIndex(eventIndex);
                            // The raw RRULE string and the instance start are both handed to
                            // parseRecurrencePattern; a null RRULE is passed through unchanged.
                            RecurrencePatternModel recurrence = CalendarUtils.parseRecurrencePattern(this.context, cursor.getString(PROJECTION_RRULE), startTime);
                            meetingDetails.setRecurrencePattern(recurrence);
                            meetingDetails.setDataSourceType("calendar_api");
                            sortedSet.add(meetingDetails);
                        } catch (Exception e) {
                            Log.e(CalendarUtils.TAG, "Error while preparing BJCalender");
                            e.printStackTrace();
                        }
                    }
                    // Copies the sorted, de-duplicated meetings into the list that is emitted.
                    meetings.addAll(sortedSet);

                    Log.i(CalendarUtils.TAG, "Meetings read from calendar: " + meetings.size());
                    Log.i(CalendarUtils.TAG, "A2M events skipped: " + a2aMeetingsCount);
                    cursor.close();
                } else {
                    Log.i(CalendarUtils.TAG, "cursor is null when querying for invited meetings ");
                    // Here, and when there is no content resolver, meetings becomes an empty list,
                    // and that is what the emitter receives.
                    meetings = new ArrayList<>();
                }
            } else {
                meetings = new ArrayList<>();
            }
        }
        // Emits one list, possibly empty, then completes.
        observableEmitter.onNext(meetings);
        observableEmitter.onComplete();
    }
}
