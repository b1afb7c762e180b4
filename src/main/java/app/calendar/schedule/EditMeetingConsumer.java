/*
 * Handles the result of editing a meeting. It compares the form's text with the stored meeting to
 * log which parts changed, and deep-copies the stored meeting through Java serialization. It then
 * overwrites the copy's editable fields from the emitted MeetingDetails, queues a local update on
 * the repository executor and hands the copy to the schedule listener. Apart from the email list,
 * the fragment's meetingItem keeps its old values unless copying fails.
 */
package app.calendar.schedule;

import com.pelrarex.Base.calendar.schedule.ScheduleFragment;
import com.pelrarex.Base.services.model.meetingschedule.MeetingDetails;

import app.meetings.MeetingRepository;
import app.meetings.UpdateMeetingTask;
import app.analytics.Analytics;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public final class EditMeetingConsumer implements io.reactivex.rxjava3.functions.Consumer {
    public final ScheduleFragment fragment;

    public EditMeetingConsumer(ScheduleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void accept(Object obj) {
        JSONObject scheduledMeetingParams = null;
        ScheduleFragment scheduleFragment = this.fragment;
        MeetingDetails meetingDetails = (MeetingDetails) obj;
        Objects.requireNonNull(scheduleFragment);
        try {
            scheduledMeetingParams = new JSONObject();
            String recurrenceType;
            boolean isMeetingRepeated;
            boolean isAttendeesAdded;
            boolean isNotesEntered;
            // Maps the stored recurrence type to the label the repeat row shows. DAILY becomes
            // "Every Day" and WEEKLY becomes "Every Week"; any other type, or a missing pattern,
            // becomes "Never".
            if (scheduleFragment.meetingItem.getRecurrencePattern() != null) {
                if (scheduleFragment.meetingItem.getRecurrencePattern().getRecurrenceType().equals("DAILY")) {
                    recurrenceType = "Every Day";
                } else if (scheduleFragment.meetingItem.getRecurrencePattern().getRecurrenceType().equals("WEEKLY")) {
                    recurrenceType = "Every Week";
                } else {
                    recurrenceType = "Never";
                }
            } else {
                recurrenceType = "Never";
            }
            String repeatText = scheduleFragment.mRepeatStartText.getText().toString();
            String attendeesAdded = scheduleFragment.mAttendeeCountText.getText().toString();
            String notesEntered = scheduleFragment.mNotesBox.getText().toString();
            // A flag is true when the form differs from the stored meeting. For example, a meeting
            // with 2 attendees whose count text reads "3" sets isAttendeesAdded.
            isMeetingRepeated = !repeatText.equals(recurrenceType);
            isAttendeesAdded = !attendeesAdded.equals(String.valueOf(scheduleFragment.meetingItem.getAttendees().size()));
            isNotesEntered = !notesEntered.equals(scheduleFragment.meetingItem.getDescription());
            // Only changed items are put, so an edit that changes none of the three sends an empty
            // property object.
            if (isMeetingRepeated) {
                scheduledMeetingParams.put("Meeting Repeats Edited", true);
            }
            if (isAttendeesAdded) {
                scheduledMeetingParams.put("Attendees Edited", true);
            }
            if (isNotesEntered) {
                scheduledMeetingParams.put("Notes Edited", true);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Analytics.trackEventWithProperties("Edited scheduled meeting", scheduledMeetingParams);
        // The email list is set before copying, so the original and the copy both carry it.
        scheduleFragment.meetingItem.setEmailList(scheduleFragment.emailList);
        MeetingDetails copy = scheduleFragment.meetingItem;
        // Writing the object out and reading it back gives an independent deep copy. Later setters
        // then leave the fragment's item untouched. This needs MeetingDetails and its fields to be
        // serializable.
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        MeetingDetails tMeeting = null;
        try {
            ObjectOutputStream oos = new ObjectOutputStream(bos);
            oos.writeObject(copy);
            oos.flush();
            oos.close();
            ByteArrayInputStream bis = new ByteArrayInputStream(bos.toByteArray());
            ObjectInputStream ois = new ObjectInputStream(bis);
            tMeeting = (MeetingDetails) ois.readObject();
            bos.close();
        } catch (ClassNotFoundException | IOException e) {
            e.printStackTrace();
        }
        // If serializing or reading fails, the original item is edited in place instead of a copy.
        if (tMeeting == null) {
            tMeeting = copy;
        }
        tMeeting.setMeetingTitle(meetingDetails.getMeetingTitle());
        tMeeting.setAddAttendeePasscode(meetingDetails.isAddAttendeePasscode());
        tMeeting.setAttendees(meetingDetails.getAttendees());
        tMeeting.setStartTime(meetingDetails.getStartTime());
        tMeeting.setEndTime(meetingDetails.getEndTime());
        // The next occurrence is given the new start and end as well, so getNext must not return
        // null here.
        MeetingDetails.Next next = tMeeting.getNext();
        next.setStart(meetingDetails.getStartTime());
        next.setEnd(meetingDetails.getEndTime());
        tMeeting.setRecurrencePattern(meetingDetails.getRecurrencePattern());
        tMeeting.setDescription(meetingDetails.getDescription());

        MeetingRepository repository = scheduleFragment.contextProvider;
        Objects.requireNonNull(repository);
        // The update is queued on the executor. The listener below is called at once, without
        // waiting for the stored result.
        repository.executor.execute(new UpdateMeetingTask(repository, tMeeting));

        scheduleFragment.scheduleListener.onMeetingEdited(tMeeting);
    }
}
