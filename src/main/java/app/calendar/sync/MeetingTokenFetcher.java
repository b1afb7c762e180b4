/*
 * Given the signed-in user's token, fills the user id into the meeting token parameters. It then
 * asks the controller's meeting repository to join the meeting, passing the base URL, new meeting
 * token and reconnect setting from the init parameters.
 */
package app.calendar.sync;

import com.pelrarex.Base.rest.model.meeting.MeetingTokenParams;
import com.pelrarex.Base.rest.model.user.UserToken;
import com.pelrarex.Base.services.model.MeetingInitParams;

import io.reactivex.rxjava3.functions.Function;

public final class MeetingTokenFetcher implements Function {
    public final MeetingSessionController controller;
    public final MeetingTokenParams tokenParams;
    public final MeetingInitParams initParams;
    /**
     * Passed unchanged as joinMeeting's last argument; the constructor calls it isModerator.
     */
    public final boolean flag;

    public MeetingTokenFetcher(MeetingSessionController meetingSessionController, MeetingTokenParams meetingTokenParams, MeetingInitParams meetingInitParams, boolean isModerator) {
        this.controller = meetingSessionController;
        this.tokenParams = meetingTokenParams;
        this.initParams = meetingInitParams;
        this.flag = isModerator;
    }

    @Override
    public final Object apply(Object obj) {
        UserToken token = (UserToken) obj;
        String accessToken;
        // Without a signed-in user the request goes out with user id -1 and no access token
        if (token != null && token.getAccessToken() != null) {
            // The id is read from the token's scope. tokenParams is shared and changed in place,
            // so each apply overwrites the user id left by the previous call.
            this.tokenParams.setUserId(token.getScope().getUserId());
            accessToken = token.getAccessToken();
        } else {
            this.tokenParams.setUserId(-1L);
            accessToken = null;
        }
        return this.controller.meetingRepository.joinMeeting(this.tokenParams, this.initParams.getBaseUrl(), this.initParams.getNewMeetingToken(), accessToken, this.initParams.isReconnect(), this.flag);
    }
}
