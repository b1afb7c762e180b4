/*
 * Turns a list of account feature entries into a branding request for the signed-in user. The list
 * is parsed into AccountFeatures, which decides between the full branding call and the mobile
 * branding call on the user API. Any request error is replaced by a fallback value through
 * onErrorReturn. The result is concatMapped into a parser that gets the same repository and parsed
 * features.
 */
package app.calendar.sync;

import app.alerts.DateFormats;

import com.pelrarex.Base.rest.model.user.UserToken;
import com.pelrarex.Base.services.model.AccountFeatures;

import io.reactivex.rxjava3.functions.Function;

import java.util.ArrayList;
import java.util.Objects;

public final class BrandingLoader implements Function {
    public final LoginRepository first;
    public final UserToken second;

    public BrandingLoader(LoginRepository userSessionRepository, UserToken userToken) {
        this.first = userSessionRepository;
        this.second = userToken;
    }

    @Override
    public final Object apply(Object obj) {
        LoginRepository repository = this.first;
        UserToken token = this.second;
        // The emitted item is cast to ArrayList, so any other type throws ClassCastException here.
        ArrayList featureList = (ArrayList) obj;
        // A null repository throws NullPointerException before any request is built.
        Objects.requireNonNull(repository);
        // A new AccountFeatures is built for each emission, so its flags come only from this list
        // and are then handed to whichever parser runs.
        AccountFeatures features = new AccountFeatures();
        features.parseFeatureList(featureList);
        // White-labeled accounts without cached branding load the full branding, others the mobile one.
        return features.isWhiteLabeled() && repository.sessionStore.getBrandImage() == null
                ? repository.userApi.getBrandInfo(token.getScope().getUserId(), "custom_branding",
                DateFormats.authorizationHeader(token.getAccessToken())).onErrorReturn(BrandInfoFallback.INSTANCE).concatMap(new BrandInfoParser(repository, features))
                : repository.userApi.getMobileBrandInfo(token.getScope().getUserId(), "mobile_custom_branding",
                DateFormats.authorizationHeader(token.getAccessToken())).onErrorReturn(MobileBrandInfoFallback.INSTANCE).concatMap(new MobileBrandInfoParser(repository, features));
    }
}
