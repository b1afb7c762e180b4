/*
 * Provider that returns a new ErrorHandler bound to the holder's activity every time get is
 * called.
 */
package app.di;

import app.util.ErrorHandler;

public final class ServiceFactory implements javax.inject.Provider {
    public final ActivityHolder holder;

    public ServiceFactory(ActivityHolder holder) {
        this.holder = holder;
    }

    @Override
    public Object get() {
        return new ErrorHandler(holder.activity);
    }
}
