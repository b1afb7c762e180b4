/*
 * Hides the adapter's shared progress dialog, the one CancelMeetingConsumer shows, when its stream
 * finishes.
 */
package app.calendar.ui;

import android.app.ProgressDialog;

import com.pelrarex.Base.calendar.upcoming.MeetingsListHeaderAdapter;

import io.reactivex.rxjava3.functions.Action;

public final class ProgressDismissAction implements Action {
    public final MeetingsListHeaderAdapter adapter;

    public ProgressDismissAction(MeetingsListHeaderAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void run() {
        MeetingsListHeaderAdapter adapter = this.adapter;
        ProgressDialog progressDialog = adapter.progressDialog;
        // The null check covers a run before any dialog was created, and isShowing skips a dialog
        // that is already hidden.
        if (progressDialog != null && progressDialog.isShowing()) {
            adapter.progressDialog.dismiss();
        }
    }
}
