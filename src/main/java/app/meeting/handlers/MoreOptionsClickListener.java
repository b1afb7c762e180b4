package app.meeting.handlers;

import android.view.View;

import com.pelrarex.Base.meeting.ui.InMeetingActivity;

/**
 * Any click delegates to the meeting session, whichever view was clicked.
 */
public final class MoreOptionsClickListener implements View.OnClickListener {
    public final InMeetingActivity activity;

    public MoreOptionsClickListener(InMeetingActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.activity.meetingModule.showMoreOptions();
    }
}
