package app.meeting2;

import com.pelrarex.Base.services.model.google.Events;
import com.pelrarex.Base.services.model.google.UserInfo;

import s.b.m.b.d;
import s.b.m.b.r_2;

public interface GoogleCalendarApi {
    /**
     * Starts a listing by calendar id and name. getEventsPage continues it from a pageToken, with
     * batchSize as an int.
     */
    r_2<Events> getEvents(String calId, String calName);
    r_2<Events> getEventsPage(String pageToken, int batchSize);

    r_2<UserInfo> getUserInfo(String accessToken);
    d revokeToken(String accessToken);
}
