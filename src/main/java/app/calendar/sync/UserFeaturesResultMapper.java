package app.calendar.sync;

import com.pelrarex.Base.rest.model.user.UserToken;

import io.reactivex.rxjava3.functions.Function;

/**
 * Turns the fetched feature list of the token's user into AccountFeatures with their branding
 * (BrandingLoader), which are stored and emitted.
 */
public final class UserFeaturesResultMapper implements Function {
    public final LoginRepository repository;
    public final UserToken token;

    public UserFeaturesResultMapper(LoginRepository repository, UserToken token) {
        this.repository = repository;
        this.token = token;
    }

    @Override
    public final Object apply(Object obj) {
        return new BrandingLoader(repository, token).apply(obj);
    }
}
