package app.meeting.entry.listeners;

import com.pelrarex.Base.entry.SplashActivity;

/**
 * Never calls navigateForward() while the activity is stopped (isResumed is set in onStop); it sets
 * hasDelayedStart instead, and onMAMResume posts this runnable again.
 */
public final class SplashResumeRunnable implements Runnable {
    public final SplashActivity splashActivity;

    @Override
    public final void run() {
        SplashActivity splashActivity = this.splashActivity;
        // While paused, remember the request and proceed later
        if (splashActivity.isResumed) {
            splashActivity.hasDelayedStart = true;
        } else {
            splashActivity.navigateForward();
        }
    }

    public SplashResumeRunnable(SplashActivity splashActivity) {
        this.splashActivity = splashActivity;
    }
}
