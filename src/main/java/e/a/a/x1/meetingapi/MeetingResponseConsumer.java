/*
 * Runs on each joinMeeting response. It first stores the meetingUrl it was created with as the
 * client's baseUrl, then lets updateAuthToken copy the token, meeting id and leader id. baseUrl is
 * set even when the response carries no token.
 */
package e.a.a.x1.meetingapi;

import com.pelrarex.Base.rest.model.meeting.AggregatedMeetingResponse;

import io.reactivex.rxjava3.functions.Consumer;

public final class MeetingResponseConsumer implements Consumer<AggregatedMeetingResponse> {
    public final MeetingApiClient owner;
    public final String baseUrl;

    public MeetingResponseConsumer(final MeetingApiClient owner, final String baseUrl) {
        this.owner = owner;
        this.baseUrl = baseUrl;
    }


    @Override
    public final void accept(AggregatedMeetingResponse aggregatedMeetingResponse) {
        owner.baseUrl = baseUrl;
        owner.updateAuthToken(aggregatedMeetingResponse);
    }
}
