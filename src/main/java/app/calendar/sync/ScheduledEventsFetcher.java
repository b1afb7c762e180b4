package app.calendar.sync;

import com.pelrarex.Base.rest.model.user.UserToken;

import app.calendar.auth.handlers.CalendarUtils;

import io.reactivex.rxjava3.functions.Function;

/**
 * Fetches the events the user scheduled, from six hours ago on. Only the user id comes from the
 * emitted token; the Bearer access token is the one held since construction.
 */
public final class ScheduledEventsFetcher implements Function {
    public final MeetingScheduleService service;
    public final String baseUrl;
    public final String accessToken;

    public ScheduledEventsFetcher(MeetingScheduleService meetingScheduleService, String baseUrl, String accessToken) {
        this.service = meetingScheduleService;
        this.baseUrl = baseUrl;
        this.accessToken = accessToken;
    }

    @Override
    public final Object apply(Object obj) {
        UserToken token = (UserToken) obj;
        return this.service.a2mApi.fetchScheduledEvents(String.format("%1$s/api/scheduling/v1/users/%2$s/events?from=%3$s", this.baseUrl,
                Long.valueOf(token.getUserId()), Long.valueOf(CalendarUtils.getSixHoursAgoMillis())), String.format("Bearer %1$s", this.accessToken));
    }
}
