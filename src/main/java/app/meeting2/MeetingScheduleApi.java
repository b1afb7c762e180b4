/*
 * Declares scheduled-meeting operations: reactive fetch, list, create, update and cancel calls,
 * plus the synchronous getMeetings and getUpcomingMeetings lists. Four default methods forward
 * their event id to getMeeting, and submitPasscode forwards to updateMeeting. Implementers
 * therefore supply only the abstract methods, and these aliases follow them automatically.
 */
package app.meeting2;

import android.content.Context;

import com.pelrarex.Base.services.model.meetingschedule.MeetingDetails;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Observable;

public interface MeetingScheduleApi {
    Observable<ArrayList<String>> getMeetingIds(Context context, int batchSize);
    Observable<MeetingDetails> getMeeting(String meetingId);
    /** Names the calendar screens use for getMeeting: the event's details, with its sharing URLs. */
    default Observable<MeetingDetails> fetchMeeting(String eventId) { return getMeeting(eventId); }
    /**
     * Like the other aliases, this adds no behaviour of its own, so overriding getMeeting changes
     * all four defaults at once.
     */
    default Observable<MeetingDetails> getSharingUrl(String eventId) { return getMeeting(eventId); }
    default Observable<MeetingDetails> loadEvent(String eventId) { return getMeeting(eventId); }
    default Observable<MeetingDetails> fetchEvent(String eventId) { return getMeeting(eventId); }
    Observable<ArrayList<MeetingDetails>> getMeetingsList(Context context);
    Observable<ArrayList<MeetingDetails>> getPastMeetings(Context context);
    Observable<MeetingDetails> createMeeting(MeetingDetails details);
    /**
     * submitPasscode calls this method with its text as the id argument, so whatever the
     * implementation does with id, it does with that text.
     */
    Completable updateMeeting(MeetingDetails details, String id);
    /** The text entered in the cancel dialog goes with the meeting's removal (see updateMeeting). */
    default Completable submitPasscode(MeetingDetails details, String text) { return updateMeeting(details, text); }
    Observable<MeetingDetails> cancelMeeting(MeetingDetails details);
    List<MeetingDetails> getMeetings();
    List<MeetingDetails> getUpcomingMeetings();
}
