package app.meeting.entry.listeners;

import com.pelrarex.Base.entry.SplashActivity;

import app.util.DialogHelper;

/**
 * Closes the splash activity whichever way the dialog ends, whether by action, cancel or dismiss;
 * the extra callback leaves it open.
 */
public class SplashDialogListener implements DialogHelper.DialogCallback {
    public final SplashActivity activity;

    public SplashDialogListener(SplashActivity splashActivity) {
        this.activity = splashActivity;
    }

    @Override
    public void onAction() {
        SplashActivity splashActivity = this.activity;
        splashActivity.finish();
    }

    @Override
    public void onCancel() {
        SplashActivity splashActivity = this.activity;
        splashActivity.finish();
    }

    @Override
    public void onDismiss() {
        SplashActivity splashActivity = this.activity;
        splashActivity.finish();
    }

    /**
     * No finish() here, so the extra callback keeps the splash activity running.
     */
    @Override
    public void onExtra() {
    }
}
