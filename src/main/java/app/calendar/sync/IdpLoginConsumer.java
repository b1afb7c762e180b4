package app.calendar.sync;

import com.pelrarex.Base.services.model.UserInfo;

import io.reactivex.rxjava3.functions.Consumer;

/**
 * After an identity-provider (SAML) login: keeps the user info on the repository and in the
 * preferences, so the user counts as logged in from then on.
 */
public final class IdpLoginConsumer implements Consumer {
    public final LoginRepository repository;

    public IdpLoginConsumer(LoginRepository repository) {
        this.repository = repository;
    }

    @Override
    public final void accept(Object obj) {
        repository.updateUserInfo((UserInfo) obj);
    }
}
