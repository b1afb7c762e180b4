/*
 * RxJava Action that dismisses the schedule fragment's progress dialog.
 */
package app.calendar.schedule;

import android.app.ProgressDialog;

import com.pelrarex.Base.calendar.schedule.ScheduleFragment;

import io.reactivex.rxjava3.functions.Action;

public final class DismissProgressRunnable implements Action {
    public final ScheduleFragment fragment;

    public DismissProgressRunnable(ScheduleFragment fragment_) {
        fragment = fragment_;
    }

    @Override
    public final void run() {
        ScheduleFragment fragment = this.fragment;
        ProgressDialog progressDialog = fragment.progressDialog;
        // Checking both conditions makes the call harmless when no dialog was created or the
        // dialog was already dismissed.
        if (progressDialog != null && progressDialog.isShowing()) {
            fragment.progressDialog.dismiss();
        }
    }
}
