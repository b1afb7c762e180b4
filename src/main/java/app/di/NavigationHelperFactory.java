/*
 * Provider that creates a new AccountValidationErrorHandler for the holder's activity each time
 * get is called.
 */
package app.di;

import app.login.error.AccountValidationErrorHandler;

public final class NavigationHelperFactory implements javax.inject.Provider {
    public final ActivityHolder holder;

    public NavigationHelperFactory(ActivityHolder holder) {
        this.holder = holder;
    }

    @Override
    public Object get() {
        return new AccountValidationErrorHandler(holder.activity);
    }
}
