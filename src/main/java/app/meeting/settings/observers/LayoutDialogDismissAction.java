/*
 * Final action for a layout change request that tears down the in-flight state. It disposes and
 * clears the dialog's layoutDisposable, marks the query as no longer in progress, dismisses the
 * progress dialog and then calls y() on the dialog.
 */
package app.meeting.settings.observers;

import android.app.ProgressDialog;

import com.pelrarex.Base.meeting.ui.settings.MeetingLayoutSelectionDialog;

import app.util.DialogHelper;

public final class LayoutDialogDismissAction implements io.reactivex.rxjava3.functions.Action {
    public final MeetingLayoutSelectionDialog dialog;
    public final ProgressDialog progressDialog;

    public LayoutDialogDismissAction(MeetingLayoutSelectionDialog meetingLayoutSelectionDialog, ProgressDialog progressDialog) {
        this.dialog = meetingLayoutSelectionDialog;
        this.progressDialog = progressDialog;
    }

    @Override // io.reactivex.rxjava3.functions.Action
    public void run() {
        MeetingLayoutSelectionDialog meetingLayoutSelectionDialog = this.dialog;
        ProgressDialog progressDialog = this.progressDialog;
        // Requires layoutDisposable to be non-null; a second run for the same request would hit
        // the null written on the next line.
        meetingLayoutSelectionDialog.layoutDisposable.dispose();
        meetingLayoutSelectionDialog.layoutDisposable = null;
        meetingLayoutSelectionDialog.setQueryInProgress(false);
        DialogHelper.dismissProgress(progressDialog);
        meetingLayoutSelectionDialog.y();
    }
}
