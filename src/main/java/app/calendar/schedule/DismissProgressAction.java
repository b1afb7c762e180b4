/*
 * Dismisses the fragment's progress dialog when run. It does nothing if no dialog was ever created
 * or the dialog is no longer showing.
 */
package app.calendar.schedule;

import android.app.ProgressDialog;

import com.pelrarex.Base.calendar.schedule.ScheduleFragment;

public final class DismissProgressAction implements io.reactivex.rxjava3.functions.Action {
    public final ScheduleFragment fragment;

    public DismissProgressAction(ScheduleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        ScheduleFragment scheduleFragment = this.fragment;
        ProgressDialog progressDialog = scheduleFragment.progressDialog;
        boolean showing = true;
        // Both checks are needed: a null dialog would fail on dismiss, and a hidden one needs no
        // action.
        if (progressDialog == null || !progressDialog.isShowing()) {
            showing = false;
        }
        if (showing) {
            scheduleFragment.progressDialog.dismiss();
        }
    }
}
