/*
 * Turns an emitted UserToken into a scheduling event-info request. The URL joins the base URL, the
 * token's user id and the event id. The Bearer header uses the access token given at construction,
 * not one taken from the emitted token.
 */
package app.calendar.sync;

import com.pelrarex.Base.rest.model.user.UserToken;

import io.reactivex.rxjava3.functions.Function;

public final class EventInfoFetcher implements Function {
    public final MeetingScheduleService first;
    public final String second;
    public final String third;
    public final String fourth;

    public EventInfoFetcher(MeetingScheduleService meetingScheduleService, String baseUrl, String eventId, String accessToken) {
        this.first = meetingScheduleService;
        this.second = baseUrl;
        this.third = eventId;
        this.fourth = accessToken;
    }

    @Override
    public final Object apply(Object obj) {
        String baseUrl = this.second;
        String eventId = this.third;
        String accessToken = this.fourth;
        // With base "b", user id 12 and event "e9", the URL is
        // "b/api/scheduling/v1/users/12/events/e9" and the header is "Bearer " followed by the
        // stored access token.
        return this.first.a2mApi.getEventInfo(String.format("%1$s/api/scheduling/v1/users/%2$s/events/%3$s", baseUrl, Long.valueOf(((UserToken) obj).getUserId()), eventId), String.format("Bearer %1$s", accessToken));
    }
}
