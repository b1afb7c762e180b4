/*
 * Static helpers for meeting details. prepareScheduledMeeting keeps only meetings that overlap a
 * window from six hours ago to two weeks ahead, and rewrites each kept meeting in place as a
 * scheduled meeting. showCancelDialog builds and shows a confirmation dialog with text input. The
 * two predicates classify events by their scheduled, attendee and presenter flags.
 */
package app.calendar.auth.handlers;

import android.content.Context;

import com.pelrarex.Base.R;
import com.pelrarex.Base.services.model.meetingschedule.MeetingDetails;

import app.ui.widgets.TextInputDialogFragment;
import app.util.text.TextHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

public class MeetingUtils {

    public static MeetingDetails prepareScheduledMeeting(Context context, MeetingDetails calendarMeetingDetails) {
        // The window's lower bound comes from CalendarUtils; the upper bound is 336 hours, or 14
        // days, from now.
        long sixHoursAgoMillis = CalendarUtils.getSixHoursAgoMillis();
        final Calendar calendarMin = Calendar.getInstance();
        calendarMin.add(Calendar.HOUR, 336);
        long twoWeeksFromNowMillis = calendarMin.getTimeInMillis();

        // For a recurring meeting, the next occurrence's times overwrite the stored ones, so the
        // filter below tests that occurrence.
        MeetingDetails.Next next = calendarMeetingDetails.getNext();
        if (next != null) {
            calendarMeetingDetails.setStartTime(next.getStart());
            calendarMeetingDetails.setEndTime(next.getEnd());
        }

        final long startTime = calendarMeetingDetails.getStartTime();
        final long endTime = calendarMeetingDetails.getEndTime();

        // A meeting is kept if its start is inside the window, its end is inside the window, or it
        // spans the whole window; all bounds are strict. For example, a meeting that started 10 h
        // ago and ends in 1 h is kept through its end, while one that ended 7 h ago is dropped.
        boolean filter = (sixHoursAgoMillis < startTime && startTime < twoWeeksFromNowMillis)
                || (sixHoursAgoMillis < endTime && endTime < twoWeeksFromNowMillis)
                || (sixHoursAgoMillis > startTime && endTime > twoWeeksFromNowMillis);
        // Meetings outside the window give null, so callers must handle a null result.
        if (!filter) {
            return null;
        }

        String title = calendarMeetingDetails.getMeetingTitle();
        ArrayList<String> emailList = new ArrayList<>();
        // getAttendees must not return null. Emails are sorted so the list does not depend on
        // attendee order, and a null email makes the sort throw NullPointerException.
        for (MeetingDetails.Attendee attendee : calendarMeetingDetails.getAttendees()) {
            emailList.add(attendee.getEmail());
        }
        Collections.sort(emailList);

        String callId = calendarMeetingDetails.getScheduledId();
        // A null title is stored as an empty string.
        calendarMeetingDetails.setMeetingTitle(title == null || title.isEmpty() ? "" : title);
        calendarMeetingDetails.setIsScheduled(true);
        // The organizer is set to the localized "me" string, whatever organizer the calendar data
        // had.
        calendarMeetingDetails.setOrganizer(context.getResources().getString(R.string.me));
        calendarMeetingDetails.setEmailList(emailList);
        calendarMeetingDetails.setScheduledId(callId);
        calendarMeetingDetails.setDataSourceType("meeting_api");

        // This is the same object that was passed in, now modified, not a copy.
        return calendarMeetingDetails;
    }

    public static void showCancelDialog(Context context, boolean isRecurring,
                                        TextInputDialogFragment.OnTextSubmitListener cancelMeetingListener) {
        String title = context.getString(R.string.confirmation_title);
        String message = context.getString(R.string.cancelMeetingMsg);
        String positiveLabel = context.getString(R.string.cancelAcceptBtn);
        String negativeLabel = context.getString(R.string.keepMeeting);
        // The fragment is created with the title, a null second argument and true; its text fields
        // are then set directly below.
        TextInputDialogFragment inputDialogFragment = TextInputDialogFragment.newInstance(title, null, true);
        // For a recurring meeting, the recurring notice is placed before the standard cancel
        // message.
        if (isRecurring) {
            message = TextHelper.concatStrings(context.getString(R.string.cancelMeetingRecurMsg),
                    message);
        }
        inputDialogFragment.title = title;
        inputDialogFragment.label = message;
        inputDialogFragment.positiveLabel = positiveLabel;
        inputDialogFragment.negativeLabel = negativeLabel;
        // The listener receives the text the user submits in the dialog.
        inputDialogFragment.listener = cancelMeetingListener;
        // The context is cast to FragmentActivity, so any other kind of context fails here with
        // ClassCastException.
        inputDialogFragment.show(((androidx.fragment.app.FragmentActivity) context).getSupportFragmentManager(),
                "CancelMeetingDialog");
    }

    public static boolean isScheduledOrAttended(MeetingDetails meetingDetails) {
        // True only for events that the user scheduled or attends; anything that is not an event
        // gives false.
        if (meetingDetails.isEvent() && (meetingDetails.isScheduled() || meetingDetails.isAttendee())) {
            return true;
        }
        return false;
    }

    public static boolean isScheduledOrPresenting(MeetingDetails meetingDetails) {
        // True only for events that the user scheduled or presents.
        if (meetingDetails.isEvent() && (meetingDetails.isScheduled() || meetingDetails.isPresenter())) {
            return true;
        }
        return false;
    }
}
