package app.meeting.handlers;

import com.pelrarex.Base.meeting.ui.MeetMeActivity;

import app.util.DialogHelper;

/**
 * Answer of the turn-off-waiting-room confirmation: the action button turns the room off.
 */
public final class TurnOffWaitingRoomListener implements DialogHelper.DialogCallback {
    public final MeetMeActivity activity;

    public TurnOffWaitingRoomListener(MeetMeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAction() {
        activity.waitingRoomStore.disableWaitingRoom();
    }
}
