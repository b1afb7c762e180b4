/*
 * Pairs account features with an event access token and, once both have arrived, saves login
 * details taken from an aggregated login response that was received earlier.
 */
package app.calendar.sync;

import com.pelrarex.Base.rest.model.a2m.EventAccessToken;
import com.pelrarex.Base.rest.model.user.AggregatedLoginResponse;
import com.pelrarex.Base.services.model.AccountFeatures;

import io.reactivex.rxjava3.functions.BiFunction;

public final class LoginMeetingCombiner implements BiFunction {
    public final LoginRepository repository;
    public final AggregatedLoginResponse loginResponse;

    public LoginMeetingCombiner(LoginRepository userSessionRepository, AggregatedLoginResponse aggregatedLoginResponse) {
        this.repository = userSessionRepository;
        this.loginResponse = aggregatedLoginResponse;
    }

    @Override
    public final Object apply(Object obj, Object obj2) {
        AccountFeatures features = (AccountFeatures) obj;
        EventAccessToken token = (EventAccessToken) obj2;
        // The personal meeting, meeting room and user profile come from the response captured at
        // construction, and only the token comes from the emitted pair; whatever the repository
        // returns becomes the combined result.
        return this.repository.saveLoginDetails(this.loginResponse.getPersonalMeeting(), this.loginResponse.getPersonalMeetingRoom(), this.loginResponse.getUserProfile(), token);
    }
}
