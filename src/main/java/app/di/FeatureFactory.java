/*
 * Provider that returns a new CancelMeetingErrorDialog for the holder's activity every time get is
 * called.
 */
package app.di;

import app.calendar.schedule.CancelMeetingErrorDialog;

public final class FeatureFactory implements javax.inject.Provider {
    public final ActivityHolder holder;

    public FeatureFactory(ActivityHolder holder) {
        this.holder = holder;
    }

    @Override
    public Object get() {
        return new CancelMeetingErrorDialog(holder.activity);
    }
}
