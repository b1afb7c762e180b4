/*
 * Consumes Boolean values and starts turning the waiting room off for true, while false does
 * nothing. turnOff is public and is also called directly, not only through accept. It disables the
 * room through the activity's waiting room store.
 */
package app.meeting.handlers;

import com.pelrarex.Base.R;
import com.pelrarex.Base.meeting.ui.MeetMeActivity;

import app.util.DialogHelper;

public final class WaitingRoomToggleHandler implements io.reactivex.rxjava3.functions.Consumer {

    public final MeetMeActivity activity;

    public WaitingRoomToggleHandler(MeetMeActivity activity) {

        this.activity = activity;
    }

    @Override
    public final void accept(Object value) {

        Boolean enabled = (Boolean) value;
        // Unboxing a null Boolean here throws NullPointerException.
        if (enabled) {
            turnOff();
        }
    }

    public final void turnOff() {
        // Without anyone waiting the room is turned off at once, otherwise the user confirms first
        if (activity.waitingRoomStore.waitingParticipants.getValue().isEmpty()) {
            // getValue must return a non-null collection, or the isEmpty check throws.
            activity.waitingRoomStore.disableWaitingRoom();
        } else {
            // The dialog's turn-off choice is handled by a TurnOffWaitingRoomListener bound to the
            // same activity.
            DialogHelper.showConfirmation(activity, activity.getString(R.string.confirmation_waiting_room_turn_off_title),
                    activity.getString(R.string.confirmation_waiting_room_turn_off_desc), activity.getString(R.string.turn_off),
                    activity.getString(R.string.cancel), true, new TurnOffWaitingRoomListener(activity));
        }
    }
}
