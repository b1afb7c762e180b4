/*
 * Saves the general token from a GenToken on the login repository. It then requests the SAML auth
 * request for the account's enterprise id, authorized with that saved token.
 */
package app.calendar.sync;

import app.alerts.DateFormats;

import com.pelrarex.Base.rest.model.general.GenToken;
import com.pelrarex.Base.services.model.AccountDetails;

import io.reactivex.rxjava3.functions.Function;

import java.util.Objects;

public final class SamlRequester implements Function {
    public final LoginRepository first;
    public final AccountDetails second;

    public SamlRequester(LoginRepository userSessionRepository, AccountDetails accountDetails) {
        this.first = userSessionRepository;
        this.second = accountDetails;
    }

    @Override
    public final Object apply(Object obj) {
        LoginRepository repository = this.first;
        AccountDetails details = this.second;
        GenToken token = (GenToken) obj;
        Objects.requireNonNull(repository);
        // The token is stored before the request, so the header and any later reader of genToken
        // see the new value.
        repository.genToken = token.getToken();
        // The account details must have a non-null security profile, or NullPointerException is
        // thrown here.
        return repository.generalApi.getSAMLAuthReq(details.getSecurityProfile().getEnterpriseId(), DateFormats.authorizationHeader(repository.genToken));
    }
}
