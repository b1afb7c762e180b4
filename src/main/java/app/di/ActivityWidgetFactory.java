/*
 * Provider that returns a new RateMeetingLauncher for the scope's activity every time get is
 * called.
 */
package app.di;

import app.rating.RateMeetingLauncher;

public final class ActivityWidgetFactory implements javax.inject.Provider {
    public final ActivityScope scope;

    public ActivityWidgetFactory(ActivityScope scope) {
        this.scope = scope;
    }

    @Override
    public Object get() {
        return new RateMeetingLauncher(scope.activity);
    }
}
