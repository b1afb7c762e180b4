/*
 * Turns a user token into the request that updates one scheduled meeting, sending the meeting
 * details along with the user id and authorization header.
 */
package app.calendar.sync;

import com.pelrarex.Base.rest.model.user.UserToken;
import com.pelrarex.Base.services.model.meetingschedule.MeetingDetails;

import app.alerts.DateFormats;
import io.reactivex.rxjava3.functions.Function;

public final class UpdateMeetingFunction implements Function {
    public final MeetingScheduleService service;
    public final MeetingDetails meetingDetails;

    public UpdateMeetingFunction(MeetingScheduleService service, MeetingDetails meetingDetails) {
        this.service = service;
        this.meetingDetails = meetingDetails;
    }

    @Override
    public final Object apply(Object o) {
        MeetingScheduleService service = this.service;
        MeetingDetails meetingDetails = this.meetingDetails;
        UserToken token = (UserToken) o;
        long userId = token.getUserId();
        // The scheduled id is parsed as a decimal long, so a non-numeric or null id throws before
        // the request is created.
        long scheduledId = Long.parseLong(meetingDetails.getScheduledId());
        return service.scheduleApi.updateMeeting(userId, scheduledId, DateFormats.authorizationHeader(token.getAccessToken()), meetingDetails);
    }
}
