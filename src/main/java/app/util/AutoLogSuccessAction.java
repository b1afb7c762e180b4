/*
 * Records an analytics event when an automatic log upload completes. The shared instance can be
 * passed wherever an Rx completion action is expected.
 */
package app.util;

import com.pelrarex.Base.util.UploadLogService;

import app.analytics.Analytics;

import io.reactivex.rxjava3.functions.Action;

public final class AutoLogSuccessAction implements Action {
    public static final AutoLogSuccessAction INSTANCE = new AutoLogSuccessAction();

    public AutoLogSuccessAction() {}

    @Override
    public final void run() {
        String tag = UploadLogService.TAG;
        Analytics.trackEvent("Auto log upload succeeded");
    }
}
