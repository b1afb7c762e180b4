/*
 * Completes a recurring event's MeetingDetails once its instances have loaded. accept takes a
 * start time from the parent event's date, scans the instances for times, and stops with a warning
 * if the start or end stays zero. Otherwise it picks the first RRULE line from the recurrence
 * list, parses it into the details' recurrence pattern, sets next, start and end, and files the
 * details into meetingSet or meetingList by whether a meeting id is present.
 */
package app.calendar.sync;

import android.content.Context;
import android.util.Log;

import com.pelrarex.Base.services.model.google.Event;
import com.pelrarex.Base.services.model.google.Events;
import com.pelrarex.Base.services.model.meetingschedule.MeetingDetails;
import com.google.api.client.util.DateTime;

import app.calendar.auth.handlers.CalendarUtils;
import app.util.text.TextHelper;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.List;
import java.util.Set;

public final class RecurringEventConsumer implements Consumer {
    public final Event              event;
    public final List recurrence;
    public final MeetingDetails details;
    public final Context            context;
    public final Set meetingSet;
    public final List meetingList;
    
    public RecurringEventConsumer(
            Event event,
            List recurrence,
            MeetingDetails details,
            Context context,
            Set meetingSet,
            List meetingList
    ) {
        this.event = event;
        this.recurrence = recurrence;
        this.details = details;
        this.context = context;
        this.meetingSet = meetingSet;
        this.meetingList = meetingList;
    }
    
    @Override
    public void accept(Object o) {
        Events events = (Events) o;
        long startTime = 0;
        long endTime = 0;
        // An all-day parent supplies only the start; the end has to come from an instance below.
        if (event.getStart().getDate() != null) {
            startTime = event.getStart().getDate().getTime();
        }
        for (Event innerEvent : events.getItems()) {
            // An instance's end date sets endTime, and later instances overwrite it.
            if (innerEvent.getEnd().getDate() != null && innerEvent.getEnd().getDate() != null) {
                endTime = innerEvent.getEnd().getDate().getTime();
            }
            DateTime start = innerEvent.getStart().getDateTime();
            DateTime end = innerEvent.getEnd().getDateTime();
            // The first instance with both a timed start and a timed end overrides any date-based
            // values and stops the scan. For example, if instances 1 and 2 are all-day and
            // instance 3 is timed, the result is instance 3's times.
            if (start != null && end != null) {
                startTime = start.getValue();
                endTime = end.getValue();
                break;
            }
        }
        // Zero marks an unresolved time; the details are left unchanged and are not added.
        if (startTime == 0 || endTime == 0) {
            Log.w(MeetingScheduleService.TAG,
                  TextHelper.newBuilderWith("Could not get the start and end time : ").append(event.getSummary()).toString());
            return;
        }
        String rec = "";
        for (Object entry : recurrence) {
            String rule = (String) entry;
            // Only the first entry containing RRULE is used; without one, rec stays empty.
            if (rule.contains("RRULE")) {
                rec = rule;
                break;
            }
        }
        Log.i(MeetingScheduleService.TAG, TextHelper.newBuilderWith("Rec : ").append(recurrence.toString()).toString());
        Log.i(MeetingScheduleService.TAG, "Rec pattern is : " + rec + "  :  " + details.getMeetingTitle());
        details.setRecurrencePattern(CalendarUtils.parseRecurrencePattern(context, rec, startTime));
        MeetingDetails.Next next = new MeetingDetails.Next();
        next.setStart(startTime);
        next.setEnd(endTime);
        details.setNext(next);
        details.setStartTime(startTime);
        details.setEndTime(endTime);
        if (details.getMeetingId() != null) {
            meetingSet.add(details);
        } else {
            meetingList.add(details);
        }
    }
}
