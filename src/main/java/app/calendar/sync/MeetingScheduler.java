/*
 * Maps an emitted user token into a schedule-meeting call. The call uses the token's user id, an
 * authorization header built from its access token, and the meeting details given at construction.
 */
package app.calendar.sync;

import app.alerts.DateFormats;

import com.pelrarex.Base.rest.model.user.UserToken;
import com.pelrarex.Base.services.model.meetingschedule.MeetingDetails;

import io.reactivex.rxjava3.functions.Function;

public final class MeetingScheduler implements Function {
    public final MeetingScheduleService first;
    public final MeetingDetails second;

    public MeetingScheduler(MeetingScheduleService meetingScheduleService, MeetingDetails meetingDetails) {
        this.first = meetingScheduleService;
        this.second = meetingDetails;
    }

    @Override
    public final Object apply(Object obj) {
        MeetingScheduleService service = this.first;
        MeetingDetails details = this.second;
        UserToken token = (UserToken) obj;
        // The same details object is sent for every token emitted through this function.
        return service.scheduleApi.scheduleMeeting(token.getUserId(), DateFormats.authorizationHeader(token.getAccessToken()), details);
    }
}
