package app.meeting.entry.listeners;

import com.pelrarex.Base.entry.SplashActivity;

public final class SplashErrorConsumer implements io.reactivex.rxjava3.functions.Consumer {
    public final SplashActivity splashActivity;

    @Override
    public final void accept(final Object paramObject) {
        Throwable error = (Throwable) paramObject;
        SplashActivity activity = this.splashActivity;
        // Every error goes to the activity's reporter; nothing is shown to the user here.
        activity.errorReporter.report(error);
    }

    public SplashErrorConsumer(SplashActivity splashActivity) {
        this.splashActivity = splashActivity;
    }
}
