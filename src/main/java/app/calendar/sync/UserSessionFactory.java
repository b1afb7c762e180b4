/*
 * A Provider that builds a new UserSession on each get(), using the AccountApi fetched from the
 * inner provider at that moment.
 */
package app.calendar.sync;

import app.meeting2.AccountApi;

import javax.inject.Provider;

public final class UserSessionFactory implements Provider {
    public final Provider<AccountApi> provider;

    public UserSessionFactory(Provider<AccountApi> userRepository) {
        this.provider = userRepository;
    }

    @Override
    public Object get() {
        return new UserSession(this.provider.get());
    }
}
