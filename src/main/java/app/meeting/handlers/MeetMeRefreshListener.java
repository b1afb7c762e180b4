package app.meeting.handlers;

import com.pelrarex.Base.meeting.ui.MeetMeActivity;

import app.util.DialogHelper;

/**
 * Dialog action callback that asks the activity to refresh its meeting layout.
 */
public final class MeetMeRefreshListener implements DialogHelper.DialogCallback, Runnable {
    public final MeetMeActivity activity;

    public MeetMeRefreshListener(MeetMeActivity activity) {
        this.activity = activity;
    }

    @Override // app.util.DialogHelper.DialogCallback
    public final void onAction() {
        this.activity.refreshLayout();
    }

    /** Posted to a Handler by MeetMeActivity: the same refresh as the dialog action. */
    @Override
    public final void run() {
        onAction();
    }
}
