/*
 * Copies the IdP login URL from a SAML auth response onto the account details captured at
 * construction, then returns that same details object. Each emission overwrites the URL.
 */
package app.calendar.sync;

import com.pelrarex.Base.rest.model.user.SAMLAuthReq;
import com.pelrarex.Base.services.model.AccountDetails;

import io.reactivex.rxjava3.functions.Function;

public final class SamlIdpMapper implements Function {
    public final AccountDetails first;

    public SamlIdpMapper(AccountDetails accountDetails) {
        this.first = accountDetails;
    }

    @Override
    public final Object apply(Object obj) {
        AccountDetails details = this.first;
        details.setIdpLoginURL(((SAMLAuthReq) obj).getIdPLoginUrl());
        return details;
    }
}
