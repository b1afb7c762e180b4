/*
 * Provider that creates a new ScheduleErrorDialog for the holder's activity each time get is
 * called.
 */
package app.di;

import app.calendar.schedule.ScheduleErrorDialog;

public final class ClusterFactory implements javax.inject.Provider {
    public final ActivityHolder holder;

    public ClusterFactory(ActivityHolder holder) {
        this.holder = holder;
    }

    @Override
    public Object get() {
        return new ScheduleErrorDialog(holder.activity);
    }
}
