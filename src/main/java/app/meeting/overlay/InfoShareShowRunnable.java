/*
 * Runnable counterpart of InfoShareClickListener: it builds, stores and shows an InfoShareDialog
 * the same way, but passes false as the first argument instead of true.
 */
package app.meeting.overlay;

import com.pelrarex.Base.meeting.ui.InMeetingActivity;
import com.pelrarex.Base.meeting.ui.InfoShareDialog;

public final class InfoShareShowRunnable implements Runnable {

    public final LonelyModeView presenter;

    @Override
    public final void run() {
        LonelyModeView presenter = this.presenter;
        presenter.infoShareDialog = InfoShareDialog.newInstance(false, presenter.isCompact);
        InMeetingActivity inMeetingActivity = (InMeetingActivity) presenter.activity;
        presenter.infoShareDialog.show(inMeetingActivity.getSupportFragmentManager(), InfoShareDialog.TAG);
    }

    public InfoShareShowRunnable(LonelyModeView presenter) {
        super();
        this.presenter = presenter;
    }

}
