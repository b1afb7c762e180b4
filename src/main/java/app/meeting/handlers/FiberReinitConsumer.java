/*
 * Handles the result of the fiber re-init during a meeting join. On success it launches the
 * prepared join intent; on failure it only logs and tracks. In both cases it closes the progress
 * dialog.
 */
package app.meeting.handlers;

import android.app.ProgressDialog;
import android.content.Intent;
import android.util.Log;

import app.model.Counter;
import app.util.DialogHelper;
import app.analytics.Analytics;

import io.reactivex.rxjava3.functions.Consumer;

public final class FiberReinitConsumer implements Consumer {
    public final MeetingJoiner meetingJoiner;
    public final Intent intent;
    public final ProgressDialog progressDialog;

    public FiberReinitConsumer(MeetingJoiner meetingJoiner, Intent intent, ProgressDialog progressDialog) {
        this.meetingJoiner = meetingJoiner;
        this.intent = intent;
        this.progressDialog = progressDialog;
    }

    @Override
    public final void accept(Object value) {
        MeetingJoiner meetingJoiner = this.meetingJoiner;
        Intent intent = this.intent;
        ProgressDialog progressDialog = this.progressDialog;
        // A Counter count of zero means success; any other count is treated as failure.
        if (((Counter) value).count == 0) {
            Log.e(meetingJoiner.tag, "Fiber re-init success");
            Analytics.trackEvent("Eng Meeting Joiner Fiber Re-Init Success");
            // The intent is started for a result with request code 1, so the result comes back to
            // the joiner's activity.
            meetingJoiner.activity.startActivityForResult(intent, 1);
        } else {
            Log.e(meetingJoiner.tag, "Fiber re-init failed");
            Analytics.trackEvent("Eng Meeting Joiner Fiber Re-Init Failure");
        }
        DialogHelper.dismissProgress(progressDialog);
    }
}
