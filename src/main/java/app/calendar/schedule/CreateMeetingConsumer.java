/*
 * Handles a meeting that was created: it records an analytics event describing the form, prepares
 * the meeting for local storage, queues it on the repository's executor and tells the schedule
 * listener the screen is done. The analytics flags are read from the fragment's form views when
 * the result arrives, so they reflect what the user entered.
 */
package app.calendar.schedule;

import com.pelrarex.Base.calendar.schedule.ScheduleFragment;
import com.pelrarex.Base.services.model.meetingschedule.MeetingDetails;

import app.calendar.auth.handlers.MeetingUtils;
import app.meetings.InsertMeetingTask;
import app.meetings.MeetingRepository;
import app.analytics.Analytics;

import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public final class CreateMeetingConsumer implements io.reactivex.rxjava3.functions.Consumer {
    public final ScheduleFragment fragment;

    public CreateMeetingConsumer(ScheduleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void accept(Object obj) {
        // If a put throws, the partly filled object is still sent to analytics after the catch.
        JSONObject scheduledMeetingParams = null;
        ScheduleFragment scheduleFragment = this.fragment;
        MeetingDetails meetingDetails = (MeetingDetails) obj;
        Objects.requireNonNull(scheduleFragment);
        try {
            scheduledMeetingParams = new JSONObject();
            // Each flag compares the shown text with the form's default: repeat text other than
            // "Never", an attendee count other than "0", or any non-empty notes. For example, a
            // count showing "3" gives true.
            boolean isMeetingRepeated = !scheduleFragment.mRepeatStartText.getText().toString().equals("Never");
            boolean isAttendeesAdded = !scheduleFragment.mAttendeeCountText.getText().toString().equals("0");
            boolean isNotesEntered = !scheduleFragment.mNotesBox.getText().toString().equals("");
            scheduledMeetingParams.put("Meeting Repeats", isMeetingRepeated);
            scheduledMeetingParams.put("Attendees Added", isAttendeesAdded);
            scheduledMeetingParams.put("Notes Entered", isNotesEntered);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Analytics.trackEventWithProperties("Created scheduled meeting", scheduledMeetingParams);

        MeetingDetails scheduledMeeting = MeetingUtils.prepareScheduledMeeting(scheduleFragment.getContext(), meetingDetails);

        // The meeting is stored locally only when preparation returns one. onScheduleDismissed is
        // always called.
        if (scheduledMeeting != null) {
            MeetingRepository repository = scheduleFragment.contextProvider;
            Objects.requireNonNull(repository);
            // The insert runs on the repository's executor, not on the thread that delivered the
            // result.
            repository.executor.execute(new InsertMeetingTask(repository, scheduledMeeting));
        }

        scheduleFragment.scheduleListener.onScheduleDismissed();
    }
}
