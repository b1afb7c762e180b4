/*
 * Maps a UserToken to the user-features request for its scope's user id, with an authorization
 * header built from its access token, and pairs each result with the same token through
 * UserFeaturesResultMapper.
 */
package app.calendar.sync;

import com.pelrarex.Base.rest.model.user.UserToken;

import app.alerts.DateFormats;

import io.reactivex.rxjava3.functions.Function;

public final class UserFeaturesMapper implements Function {
    public final LoginRepository repository;
    
    public UserFeaturesMapper(LoginRepository repository) {
        this.repository = repository;
    }
    
    @Override
    public Object apply(Object o) {
        UserToken token = (UserToken) o;
        return repository.userApi.getUserFeatures(token.getScope().getUserId(), DateFormats.authorizationHeader(token.getAccessToken()))
                .concatMap(new UserFeaturesResultMapper(repository, token));
    }
    
}
