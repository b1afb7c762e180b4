package app.meeting2;

import android.content.Context;

import com.pelrarex.Base.services.model.meetingschedule.MeetingDetails;

import java.util.ArrayList;
import java.util.List;

import s.b.m.b.d;
import s.b.m.b.r_2;

public interface MeetingScheduleApi {
    r_2<ArrayList<String>> getMeetingIds(Context context, int batchSize);
    r_2<MeetingDetails> getMeeting(String meetingId);
    r_2<ArrayList<MeetingDetails>> getMeetingsList(Context context);
    r_2<ArrayList<MeetingDetails>> getPastMeetings(Context context);
    r_2<MeetingDetails> createMeeting(MeetingDetails details);
    d updateMeeting(MeetingDetails details, String id);
    r_2<MeetingDetails> cancelMeeting(MeetingDetails details);
    /**
     * These two return lists directly rather than through r_2. They only give what the
     * implementation already holds, unlike getMeetingsList, which needs a Context.
     */
    List<MeetingDetails> getMeetings();
    List<MeetingDetails> getUpcomingMeetings();
}
