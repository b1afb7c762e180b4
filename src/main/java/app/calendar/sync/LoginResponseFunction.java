/*
 * After login, stores the response's OAuth token and then pairs the account features with the
 * access token.
 */
package app.calendar.sync;

import com.pelrarex.Base.rest.model.user.AggregatedLoginResponse;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.functions.Function;

public final class LoginResponseFunction implements Function {
    public final LoginRepository manager;

    public LoginResponseFunction(LoginRepository manager) {
        this.manager = manager;
    }

    @Override
    public final Object apply(Object o) {
        LoginRepository manager = this.manager;
        AggregatedLoginResponse response = (AggregatedLoginResponse) o;
        manager.tokenManager.storeUserToken(response.getOauthToken());
        Observable features = manager.getFeatures();
        // zip waits for one item from each source and passes the pair, along with the login
        // response, to LoginMeetingCombiner; it completes when either source completes.
        Observable combined = Observable.zip(features,
                manager.getAccessToken(), new LoginMeetingCombiner(manager,
                        response));
        return combined;
    }
}
