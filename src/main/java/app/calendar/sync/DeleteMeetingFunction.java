/*
 * Given a user token, builds the server request that deletes one scheduled meeting and queues
 * removal of the same meeting from the local repository.
 */
package app.calendar.sync;

import android.net.Uri;

import com.pelrarex.Base.rest.model.user.UserToken;
import com.pelrarex.Base.services.model.meetingschedule.MeetingDetails;

import java.util.Objects;

import app.alerts.DateFormats;
import app.meetings.DeleteMeetingTask;
import app.meetings.MeetingRepository;
import io.reactivex.rxjava3.functions.Function;

public final class DeleteMeetingFunction implements Function {
    public final MeetingScheduleService service;
    public final MeetingDetails meetingDetails;
    public final String meetingId;

    public DeleteMeetingFunction(MeetingScheduleService service, MeetingDetails meetingDetails, String meetingId) {
        this.service = service;
        this.meetingDetails = meetingDetails;
        this.meetingId = meetingId;
    }

    @Override
    public final Object apply(Object o) {
        MeetingScheduleService service = this.service;
        MeetingDetails meetingDetails = this.meetingDetails;
        String meetingId = this.meetingId;
        UserToken token = (UserToken) o;
        long userId = token.getUserId();
        // The scheduled id must be a decimal number; otherwise parseLong throws before any request
        // is built or local delete queued.
        long scheduledId = Long.parseLong(meetingDetails.getScheduledId());
        // The meeting id is URI-encoded before it goes into the request, while user and scheduled
        // ids are passed as longs.
        io.reactivex.rxjava3.core.Completable deleteRequest = service.scheduleApi.deleteMeeting(userId, scheduledId, DateFormats.authorizationHeader(token.getAccessToken()),
                Uri.encode(meetingId));
        // remove the meeting locally as well
        MeetingRepository repository = service.meetingCache;
        Objects.requireNonNull(repository);
        // The local delete is queued as soon as apply runs, whether or not the returned
        // Completable is later subscribed or succeeds.
        repository.executor.execute(new DeleteMeetingTask(repository, meetingDetails));
        return deleteRequest.andThen(io.reactivex.rxjava3.core.Completable.complete());
    }
}
