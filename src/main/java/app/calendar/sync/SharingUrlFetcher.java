/*
 * Takes an event access token, saves it in the service's session store, and then requests the
 * user's sharing URL details using the token's pt token as the bearer credential. The response is
 * mapped through MeetingDetailsMerger, which merges it into the supplied meetings and fills the
 * shared result list.
 */
package app.calendar.sync;

import android.content.Context;

import com.pelrarex.Base.rest.model.a2m.EventAccessToken;
import com.pelrarex.Base.rest.model.a2m.SharingURLDetail;
import com.pelrarex.Base.rest.model.user.UserToken;

import io.reactivex.rxjava3.functions.Function;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public final class SharingUrlFetcher implements Function {
    public final MeetingScheduleService service;
    public final String baseUrl;
    public final UserToken userToken;
    public final SharingURLDetail sharingURLDetail;
    public final List meetings;
    public final Context context;
    /**
     * Handed on to the merger, which appends to and returns this same list.
     */
    public final ArrayList result;
    public final Set extraMeetings;

    public SharingUrlFetcher(MeetingScheduleService meetingScheduleService, String baseUrl, UserToken userToken, SharingURLDetail sharingURLDetail, List meetings, Context context, ArrayList result, Set extraMeetings) {
        this.service = meetingScheduleService;
        this.baseUrl = baseUrl;
        this.userToken = userToken;
        this.sharingURLDetail = sharingURLDetail;
        this.meetings = meetings;
        this.context = context;
        this.result = result;
        this.extraMeetings = extraMeetings;
    }

    @Override
    public final Object apply(Object obj) {
        EventAccessToken token = (EventAccessToken) obj;
        // Saving first means the token stays stored even if the sharing URL request later fails.
        this.service.sessionStore.setEventAccessToken(token);
        // The path uses the singular /user/ and the user id from the token captured at
        // construction; for base URL B and user id 42 it is
        // B/api/scheduling/v1/user/42/sharing_url.
        return this.service.a2mApi.fetchSharingURLDetails(String.format("%1$s/api/scheduling/v1/user/%2$s/sharing_url", this.baseUrl,
                Long.valueOf(this.userToken.getUserId())), String.format("Bearer %1$s", token.getPtToken()), this.sharingURLDetail)
                .map(new MeetingDetailsMerger(this.meetings, this.baseUrl, this.context, this.result, this.extraMeetings));
    }
}
