/*
 * Provider that creates a new EditErrorDialog bound to the holder's activity each time get is
 * called.
 */
package app.di;

import app.calendar.schedule.EditErrorDialog;

public final class ActivityHelperFactory2 implements javax.inject.Provider {
    public final ActivityHolder holder;

    public ActivityHelperFactory2(ActivityHolder holder) {
        this.holder = holder;
    }

    @Override
    public Object get() {
        return new EditErrorDialog(holder.activity);
    }
}
