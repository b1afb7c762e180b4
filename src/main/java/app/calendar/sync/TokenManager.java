package app.calendar.sync;

import app.branding.UserPreferences;

import com.pelrarex.Base.rest.model.user.UserToken;
import com.pelrarex.Base.rest.model.user.UserTokenFull;

import io.reactivex.rxjava3.core.Observable;

/**
 * Keeps the signed-in user's OAuth token in the preferences and hands it to the repositories.
 * Nobody signed in gives an empty token (no access token, user id -1).
 */
public class TokenManager {
    public final UserPreferences preferences;

    public TokenManager(UserPreferences preferences) {
        this.preferences = preferences;
    }

    /**
     * Emits the token stored at subscription time, so a later login or refresh is seen by the
     * next subscriber.
     */
    public Observable<UserToken> observe() {
        return Observable.fromCallable(this::currentToken);
    }

    public Observable<UserToken> getCurrentUser() {
        return observe();
    }

    public UserToken currentToken() {
        UserTokenFull token = preferences.getUserToken();
        return token != null ? token : new UserToken();
    }

    public String getAccessToken() {
        UserTokenFull token = preferences.getUserToken();
        return token != null ? token.getAccessToken() : null;
    }

    public void storeUserToken(UserTokenFull token) {
        preferences.setUserToken(token);
    }
}
