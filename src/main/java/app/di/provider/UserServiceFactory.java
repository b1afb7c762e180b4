/*
 * Provides a RetryPolicy from the inner provider after checking the module and the policy for
 * null.
 */
package app.di.provider;

import app.calendar.sync.RetryPolicy;

import java.util.Objects;

import javax.inject.Provider;

public final class UserServiceFactory implements Provider {
    public final ModuleHost module;

    public final Provider<RetryPolicy> provider;

    public UserServiceFactory(ModuleHost moduleHost, Provider<RetryPolicy> userServiceFactory) {
        this.module = moduleHost;
        this.provider = userServiceFactory;
    }

    @Override
    public Object get() {
        ModuleHost module = this.module;
        RetryPolicy policy = this.provider.get();
        // The policy is fetched before the module is checked, so a null module fails after one
        // fetch.
        Objects.requireNonNull(module);
        // The module hands the bound instance through unchanged.
        Objects.requireNonNull(policy, "Cannot return null from a non-@Nullable @Provides method");
        return policy;
    }
}
