/*
 * Provider that creates a new ScheduleErrorHandler for the holder's activity on every get call.
 */
package app.di;

import app.calendar.ui.ScheduleErrorHandler;

public final class ClusterPresenterFactory implements javax.inject.Provider {
    public final ActivityHolder holder;

    public ClusterPresenterFactory(ActivityHolder holder) {
        this.holder = holder;
    }

    @Override
    public Object get() {
        return new ScheduleErrorHandler(holder.activity);
    }
}
