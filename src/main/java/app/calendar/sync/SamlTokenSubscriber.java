/*
 * Turns a SAML token string into a UserTokenFull, stores it through the repository's tokenManager,
 * then emits it once and completes. The format is chosen by whether the text contains
 * access_token: JSON is read with Jackson, and anything else is split on commas.
 */
package app.calendar.sync;

import com.pelrarex.Base.rest.model.user.UserScope;
import com.pelrarex.Base.rest.model.user.UserToken;
import com.pelrarex.Base.rest.model.user.UserTokenFull;
import com.pelrarex.Base.services.model.AccountDetails;
import com.fasterxml.jackson.databind.ObjectMapper;

import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;

import java.io.IOException;

public final class SamlTokenSubscriber implements ObservableOnSubscribe {
    public final LoginRepository repository;
    public final String          tokenString;
    public final AccountDetails  details;
    
    public SamlTokenSubscriber(LoginRepository repository, String tokenString, AccountDetails details) {
        this.repository = repository;
        this.tokenString = tokenString;
        this.details = details;
    }
    
    @Override
    public void subscribe(ObservableEmitter emitter) {
        try {
            UserTokenFull full;
            if (tokenString.contains("access_token")) {
                // JSON token response
                ObjectMapper mapper = new ObjectMapper();
                full = mapper.readValue(tokenString, UserTokenFull.class);
            } else {
                // comma separated access token and refresh token
                full = new UserTokenFull();
                UserToken token = new UserToken();
                UserScope scope = new UserScope();
                // For example, "a,b" gives access token a and refresh token b; without a comma
                // there is no refresh token, and any parts after the second are ignored.
                String[] parts = tokenString.split(",");
                token.setAccessToken(parts[0]);
                if (parts.length > 0) {
                    token.setAccessToken(parts[0]);
                }
                if (parts.length > 1) {
                    full.setRefreshToken(parts[1]);
                }
                // The user id is not in the string, so it comes from the account details.
                scope.setUserId(details.getUserId());
                token.setScope(scope);
                full.setUserToken(token);
            }
            // The token is stored before it is emitted, so a subscriber only sees a token that is
            // already stored; a parse failure stores and emits nothing.
            repository.tokenManager.storeUserToken(full);
            emitter.onNext(full);
            emitter.onComplete();
        } catch (IOException e) {
            throw new IllegalArgumentException("Invalid Token String provided for SAML login");
        }
    }
    
}
