/*
 * Provider that creates a new ActivityErrorAlert for the holder's activity on every get call.
 */
package app.di;

import app.error.ActivityErrorAlert;

public final class ActivityHelperFactory implements javax.inject.Provider {
    public final ActivityHolder holder;

    public ActivityHelperFactory(ActivityHolder holder) {
        this.holder = holder;
    }

    @Override
    public Object get() {
        return new ActivityErrorAlert(holder.activity);
    }
}
