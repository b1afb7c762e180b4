/*
 * Error handler for a failed layout change. It logs a warning under the dialog's tag, prints the
 * throwable's stack trace and shows an OK dialog with the couldNotChangeLayout text on the
 * dialog's activity.
 */
package app.meeting.settings.observers;

import android.util.Log;

import com.pelrarex.Base.R;
import com.pelrarex.Base.meeting.ui.settings.MeetingLayoutSelectionDialog;

import app.util.DialogHelper;

public final class LayoutChangeErrorObserver implements io.reactivex.rxjava3.functions.Consumer {
    public final MeetingLayoutSelectionDialog dialog;

    public LayoutChangeErrorObserver(MeetingLayoutSelectionDialog meetingLayoutSelectionDialog) {
        this.dialog = meetingLayoutSelectionDialog;
    }

    @Override // io.reactivex.rxjava3.functions.Consumer
    public void accept(Object error) {
        MeetingLayoutSelectionDialog meetingLayoutSelectionDialog = this.dialog;
        // The cast assumes the stream delivers only Throwable values, as an RxJava error consumer
        // receives.
        Throwable throwable = (Throwable) error;
        Log.w(MeetingLayoutSelectionDialog.logTag, "Failed to Change layout");
        throwable.printStackTrace();
        // getActivity() is called twice and needs the dialog still attached, since a detached
        // fragment returns null there.
        DialogHelper.showOkDialog(meetingLayoutSelectionDialog.getActivity(), meetingLayoutSelectionDialog.getActivity().getString(R.string.couldNotChangeLayout), null);
    }
}
