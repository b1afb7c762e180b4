/*
 * Hides the MeetMe title view, turns off the reconnecting state and drops the self-view
 * controller. Only then does it start the activity's meeting join.
 */
package app.meeting.handlers;

import android.view.View;

import com.pelrarex.Base.meeting.ui.MeetMeActivity;

public final class TitleHideAction implements Runnable {
    public final MeetMeActivity activity;

    public TitleHideAction(MeetMeActivity meetMeActivity) {
        this.activity = meetMeActivity;
    }

    @Override
    public final void run() {
        this.activity.mTitleView.setVisibility(View.GONE);
        this.activity.showReconnectingState(false);
        this.activity.selfViewController = null;
        this.activity.joinMeeting();
    }
}
