/*
 * Maps an emitted UserToken to the request that lists the events the user is invited to, building
 * the URL from the stored base URL and the token's user id.
 */
package app.calendar.sync;

import com.pelrarex.Base.rest.model.user.UserToken;

import io.reactivex.rxjava3.functions.Function;

public final class InvitedEventsFetcher implements Function {
    public final MeetingScheduleService service;
    public final String baseUrl;
    public final String accessToken;

    public InvitedEventsFetcher(MeetingScheduleService meetingScheduleService, String baseUrl, String accessToken) {
        this.service = meetingScheduleService;
        this.baseUrl = baseUrl;
        this.accessToken = accessToken;
    }

    @Override
    public final Object apply(Object obj) {
        UserToken token = (UserToken) obj;
        // For base URL B and user id 42 the request goes to
        // B/api/scheduling/v1/users/42/events/invited, and the bearer header uses the access token
        // fixed at construction rather than one from the emitted UserToken.
        return this.service.a2mApi.fetchInvitedEvents(String.format("%1$s/api/scheduling/v1/users/%2$s/events/invited", this.baseUrl,
                Long.valueOf(token.getUserId())), String.format("Bearer %1$s", this.accessToken));
    }
}
