/*
 * Consumes PanelState values and drives the camera handler only while the telehealth UI manager
 * exists and reports active. Without a manager, or while it is inactive, every state is ignored.
 */
package app.meeting.handlers;

import com.pelrarex.Base.meeting.ui.InMeetingActivity;
import com.pelrarex.Base.meeting.ui.MeetMeActivity;
import com.pelrarex.Base.meeting.ui.managers.TeleHealthUIManager;

import app.meeting.overlay.PanelState;

public final class TeleHealthStateHandler2 implements io.reactivex.rxjava3.functions.Consumer {
    public final MeetMeActivity activity;

    public TeleHealthStateHandler2(MeetMeActivity meetMeActivity) {

        activity = meetMeActivity;
    }

    @Override
    public final void accept(Object value) {

        InMeetingActivity inMeetingActivity = activity;
        PanelState panelState = (PanelState) value;
        TeleHealthUIManager teleHealthUIManager = inMeetingActivity.teleHealthUIManager;
        // Hidden is excluded outright, so hiding the panel leaves the camera as it was. States are
        // compared by identity against their INSTANCE singletons.
        if (teleHealthUIManager != null
                && teleHealthUIManager.isActive()
                && panelState != PanelState.Hidden.INSTANCE) {
            // Expanded turns the camera on and any other visible state turns it off.
            if (panelState == PanelState.Expanded.INSTANCE) {
                inMeetingActivity.cameraHandlerRef.turnOn();
            } else {
                inMeetingActivity.cameraHandlerRef.turnOff();
            }
        }
    }
}
