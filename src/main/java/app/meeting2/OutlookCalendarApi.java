package app.meeting2;

import com.pelrarex.Base.services.model.outlook.Events;

import s.b.m.b.r_2;

public interface OutlookCalendarApi {
    /**
     * Takes the auth token on every call, and the offset is an int count. The Google interface
     * takes neither.
     */
    r_2<Events> getOutlookEvents(String authToken, String eventDate, int offset, String calendarId);
}
