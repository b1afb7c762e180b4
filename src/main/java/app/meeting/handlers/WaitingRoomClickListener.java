package app.meeting.handlers;

import android.view.View;

import com.pelrarex.Base.meeting.ui.MeetMeActivity;

public final class WaitingRoomClickListener implements View.OnClickListener {

    public final MeetMeActivity activity;

    public WaitingRoomClickListener(MeetMeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // The room is turned off only when dismissTooltip returns true. Otherwise the click
        // does nothing.
        if (activity.dismissTooltip()) {
            new WaitingRoomToggleHandler(activity).turnOff();
        }
    }
}
