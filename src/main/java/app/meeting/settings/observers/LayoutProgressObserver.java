/*
 * Start hook for a layout change request. On each signal it flags the dialog's query as in
 * progress and shows the progress dialog when one was supplied; LayoutDialogDismissAction reverses
 * both.
 */
package app.meeting.settings.observers;

import android.app.ProgressDialog;

import com.pelrarex.Base.meeting.ui.settings.MeetingLayoutSelectionDialog;

public final class LayoutProgressObserver implements io.reactivex.rxjava3.functions.Consumer {
    public final MeetingLayoutSelectionDialog dialog;
    public final ProgressDialog progressDialog;

    public LayoutProgressObserver(MeetingLayoutSelectionDialog meetingLayoutSelectionDialog, ProgressDialog progressDialog) {
        this.dialog = meetingLayoutSelectionDialog;
        this.progressDialog = progressDialog;
    }

    @Override // io.reactivex.rxjava3.functions.Consumer
    public void accept(Object ignored) {
        MeetingLayoutSelectionDialog meetingLayoutSelectionDialog = this.dialog;
        ProgressDialog progressDialog = this.progressDialog;
        meetingLayoutSelectionDialog.setQueryInProgress(true);
        // A null progress dialog is allowed, so the in-progress flag can be set without any
        // visible spinner.
        if (progressDialog != null) {
            progressDialog.show();
        }
    }
}
