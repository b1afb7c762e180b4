/*
 * Turns a user token into the profile update request for the given profile, authorized with a
 * header built from the token's access token, and maps each response through DialogUtils bound to
 * the same repository.
 */
package app.calendar.sync;

import com.pelrarex.Base.rest.model.user.UserProfile;
import com.pelrarex.Base.rest.model.user.UserToken;

import app.alerts.DateFormats;
import io.reactivex.rxjava3.functions.Function;

public final class UserProfileUpdateFunction implements Function {
    public final LoginRepository manager;
    public final UserProfile profile;

    public UserProfileUpdateFunction(LoginRepository manager, UserProfile profile) {
        this.manager = manager;
        this.profile = profile;
    }

    @Override
    public final Object apply(Object o) {
        LoginRepository manager = this.manager;
        UserProfile profile = this.profile;
        UserToken token = (UserToken) o;
        return manager.userApi.updateUserProfileInfo(profile, token.getUserId(),
                DateFormats.authorizationHeader(token.getAccessToken())).map(new DialogUtils(manager));
    }
}
