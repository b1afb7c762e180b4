/*
 * Turns a user token into the scheduled-meetings request, passing the token's user id and an
 * authorization header built from its access token; the request is returned unchanged.
 */
package app.calendar.sync;

import com.pelrarex.Base.rest.model.user.UserToken;

import app.alerts.DateFormats;
import io.reactivex.rxjava3.functions.Function;

public final class ScheduledMeetingsFunction implements Function {
    public final MeetingScheduleService service;

    public ScheduledMeetingsFunction(MeetingScheduleService service) {
        this.service = service;
    }

    @Override
    public final Object apply(Object o) {
        MeetingScheduleService service = this.service;
        UserToken token = (UserToken) o;
        return service.scheduleApi.fetchScheduledMeetings(token.getUserId(), DateFormats.authorizationHeader(token.getAccessToken()));
    }
}
