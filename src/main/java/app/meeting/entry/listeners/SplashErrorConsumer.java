package app.meeting.entry.listeners;

import com.pelrarex.Base.entry.SplashActivity;

public final class SplashErrorConsumer implements io.reactivex.rxjava3.functions.Consumer {
    public final SplashActivity splashActivity;

    @Override
    public final void accept(final Object paramObject) {
        Throwable error = (Throwable) paramObject;
        SplashActivity activity = this.splashActivity;
        // Every error goes to the activity's error handler, which decides what the user sees.
        activity.joinErrorHandler.handleError(error);
    }

    public SplashErrorConsumer(SplashActivity splashActivity) {
        this.splashActivity = splashActivity;
    }
}
