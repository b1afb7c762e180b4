/*
 * Turns each emitted query string into a request for one page of up to 50 events from the
 * recurrence API. That page is then concatMapped into meetings by GoogleEventsToMeetings, together
 * with the service and context.
 */
package app.calendar.sync;

import android.content.Context;

import io.reactivex.rxjava3.functions.Function;

public final class EventSearcher implements Function {
    public final MeetingScheduleService first;
    public final Context second;
    public final String third;

    public EventSearcher(MeetingScheduleService meetingScheduleService, Context context, String nonLiveApiUrl) {
        this.first = meetingScheduleService;
        this.second = context;
        this.third = nonLiveApiUrl;
    }

    @Override
    public final Object apply(Object obj) {
        MeetingScheduleService service = this.first;
        Context context = this.second;
        String nonLiveApiUrl = this.third;
        // The emitted item is cast to String, so any other type throws ClassCastException.
        String query = (String) obj;
        // The emitted query is looked up, not the constructor string. GoogleEventsToMeetings receives
        // both.
        return service.recurrenceApi.getEventsPage(query, 50).concatMap(new GoogleEventsToMeetings(service, context, query, nonLiveApiUrl));
    }
}
