/*
 * Takes the user token, sets the user id on the rating data and submits the rating through the
 * controller's meeting repository. The submission is keyed by the current meeting endpoint's GUID.
 */
package app.calendar.sync;

import com.pelrarex.Base.rest.model.meeting.ratedata.RateMeetingData;
import com.pelrarex.Base.rest.model.user.UserToken;

import io.reactivex.rxjava3.functions.Function;

import java.util.Objects;

public final class RateMeetingMapper implements Function {
    public final MeetingSessionController first;
    public final RateMeetingData second;

    public RateMeetingMapper(MeetingSessionController meetingSessionController, RateMeetingData rateMeetingData) {
        this.first = meetingSessionController;
        this.second = rateMeetingData;
    }

    @Override
    public final Object apply(Object obj) {
        MeetingSessionController controller = this.first;
        RateMeetingData data = this.second;
        UserToken token = (UserToken) obj;
        // A null controller throws NullPointerException before the rating data is touched.
        Objects.requireNonNull(controller);
        // Without a scoped token the rating is sent anonymously.
        if (token != null && token.getScope() != null) {
            data.setUserId(token.getScope().getUserId());
        } else {
            // For example, a null token gives user id -1, and a token whose scope holds user id 55
            // gives 55.
            data.setUserId(-1L);
        }
        // The rating data is changed in place, so each emission overwrites the user id set by the
        // one before.
        return controller.meetingRepository.submitRating(data, controller.meetingInfo.getEndpoint().getEndpointGuid());
    }
}
