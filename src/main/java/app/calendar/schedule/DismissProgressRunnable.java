package app.calendar.schedule;

import android.app.ProgressDialog;

import com.pelrarex.Base.calendar.schedule.ScheduleFragment;

import s.b.m.d.a;

public final class DismissProgressRunnable implements a {
    public final ScheduleFragment fragment;

    public DismissProgressRunnable(ScheduleFragment fragment_) {
        fragment = fragment_;
    }

    @Override
    public final void run() {
        ScheduleFragment fragment = this.fragment;
        ProgressDialog progressDialog = fragment.progressDialog;
        // This only dismisses a dialog that exists and is showing. Running it twice, or before any
        // progress is shown, does nothing.
        if (progressDialog != null && progressDialog.isShowing()) {
            fragment.progressDialog.dismiss();
        }
    }
}
