package app.meeting.entry.listeners;

import com.pelrarex.Base.entry.SplashActivity;

/**
 * Never calls proceed() while isPaused is true; it sets proceedOnResume instead.
 */
public final class SplashResumeRunnable implements Runnable {
    public final SplashActivity splashActivity;

    @Override
    public final void run() {
        SplashActivity splashActivity = this.splashActivity;
        // While paused, remember the request and proceed later
        if (splashActivity.isPaused) {
            splashActivity.proceedOnResume = true;
        } else {
            splashActivity.proceed();
        }
    }

    public SplashResumeRunnable(SplashActivity splashActivity) {
        this.splashActivity = splashActivity;
    }
}
