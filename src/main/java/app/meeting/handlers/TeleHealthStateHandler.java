/*
 * Consumer of control panel state changes that drives the call manager while a telehealth UI is
 * active.
 */
package app.meeting.handlers;

import com.pelrarex.Base.meeting.ui.InMeetingActivity;
import com.pelrarex.Base.meeting.ui.MeetMeActivity;
import com.pelrarex.Base.meeting.ui.managers.TeleHealthUIManager;

import app.camera.control.MeetingCallManager;
import app.meeting.overlay.PanelState;

import io.reactivex.rxjava3.functions.Consumer;

public final class TeleHealthStateHandler implements Consumer {
    public final MeetMeActivity meetMeActivity;

    public TeleHealthStateHandler(MeetMeActivity meetMeActivity) {
        this.meetMeActivity = meetMeActivity;
    }

    @Override
    public final void accept(Object value) {
        InMeetingActivity activity = this.meetMeActivity;
        PanelState panelState = (PanelState) value;
        TeleHealthUIManager teleHealthUIManager = activity.teleHealthUIManager;
        // Nothing happens when there is no active telehealth manager or when the panel is Hidden.
        if (teleHealthUIManager != null && teleHealthUIManager.isActive() && panelState != PanelState.Hidden.INSTANCE) {
            // Expanded resets the call manager, and any other visible state hangs up. The casts
            // throw ClassCastException if audioStateController is not a MeetingCallManager.
            if (panelState == PanelState.Expanded.INSTANCE) {
                ((MeetingCallManager) activity.audioStateController).reset();
            } else {
                ((MeetingCallManager) activity.audioStateController).hangUp();
            }
        }
    }
}
