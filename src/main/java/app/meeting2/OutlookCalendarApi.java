/*
 * Declares one Outlook event query that takes an auth token, a date, an offset and a calendar id,
 * and emits Events.
 */
package app.meeting2;

import com.pelrarex.Base.services.model.outlook.Events;

import io.reactivex.rxjava3.core.Observable;

public interface OutlookCalendarApi {
    Observable<Events> getOutlookEvents(String authToken, String eventDate, int offset, String calendarId);
}
