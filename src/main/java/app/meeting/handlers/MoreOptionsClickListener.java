package app.meeting.handlers;

import android.view.View;

import com.pelrarex.Base.meeting.ui.InMeetingActivity;

/**
 * Any click opens the more-controls sheet, whichever view was clicked.
 */
public final class MoreOptionsClickListener implements View.OnClickListener {
    public final InMeetingActivity activity;

    public MoreOptionsClickListener(InMeetingActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.activity.showMoreControls();
    }
}
