/*
 * Consumer for a failed fiber re-init during a meeting join. It logs the error under the joiner's
 * tag, records an analytics event and closes the progress dialog passed in at construction.
 */
package app.meeting.handlers;

import android.app.ProgressDialog;
import android.util.Log;

import app.util.DialogHelper;
import app.analytics.Analytics;

import io.reactivex.rxjava3.functions.Consumer;

public final class FiberReinitErrorHandler implements Consumer {
    public final MeetingJoiner joinFlow;
    public final ProgressDialog progressDialog;

    public FiberReinitErrorHandler(MeetingJoiner joinFlow, ProgressDialog progressDialog) {
        this.joinFlow = joinFlow;
        this.progressDialog = progressDialog;
    }

    @Override
    public final void accept(Object value) {
        MeetingJoiner joinFlow = this.joinFlow;
        ProgressDialog progressDialog = this.progressDialog;
        Throwable throwable = (Throwable) value;
        Log.e(joinFlow.tag, "Fiber re-init error = " + throwable);
        Analytics.trackEvent("Eng Meeting Joiner Fiber Re-Init Error");
        // Dismissing here keeps the progress dialog from staying on screen after the failure.
        DialogHelper.dismissProgress(progressDialog);
    }
}
