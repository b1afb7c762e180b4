/*
 * Provides the account object stored in a FeatureDependencies: get() reads the field anew on each
 * call and throws NullPointerException with a fixed message when it is null.
 */
package app.di2;

import app.meeting.event.SocketClient;

import java.util.Objects;

public final class AccountFactory implements javax.inject.Provider {
    public final FeatureDependencies dependencies;

    public AccountFactory(FeatureDependencies dependencies) {
        this.dependencies = dependencies;
    }

    @Override
    public Object get() {
        SocketClient account = dependencies.account;
        Objects.requireNonNull(
                account,
                "Cannot return null from a non-@Nullable @Provides method"
        );
        return account;
    }
}
