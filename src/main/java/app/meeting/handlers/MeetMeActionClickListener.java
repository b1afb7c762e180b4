/*
 * Click listener that ignores which view was clicked and asks the meeting activity to show its
 * leave-breakout dialog, letting that dialog handle confirmation.
 */
package app.meeting.handlers;

import android.view.View;

import com.pelrarex.Base.meeting.ui.MeetMeActivity;

public final class MeetMeActionClickListener implements View.OnClickListener {
    public final MeetMeActivity activity;

    public MeetMeActionClickListener(MeetMeActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.activity.showLeaveBreakoutDialog();
    }
}
