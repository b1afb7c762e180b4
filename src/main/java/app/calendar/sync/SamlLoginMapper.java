/*
 * Maps a SecurityProfile to AccountDetails that hold the fixed login id and that profile. SAML
 * profiles continue through repository.samlLogin, and every other profile is emitted straight away
 * with Observable.just.
 */
package app.calendar.sync;

import com.pelrarex.Base.rest.model.user.SecurityProfile;
import com.pelrarex.Base.services.model.AccountDetails;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.functions.Function;

public final class SamlLoginMapper implements Function {
    public final LoginRepository repository;
    public final String          loginId;
    
    public SamlLoginMapper(LoginRepository repository, String loginId) {
        this.repository = repository;
        this.loginId = loginId;
    }
    
    @Override
    public Object apply(Object o) {
        SecurityProfile profile = (SecurityProfile) o;
        AccountDetails details = new AccountDetails();
        details.setLoginId(loginId);
        details.setSecurityProfile(profile);
        // only SAML accounts go through the extra login step
        return SecurityProfile.AuthType.SAML == profile.getAuthenticationType()
                ? repository.samlLogin(details)
                : Observable.just(details);
    }
    
}
