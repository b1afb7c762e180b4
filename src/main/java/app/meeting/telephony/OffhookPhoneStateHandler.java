/*
 * Phone-state handler that allows only a move to state 0, calling onIdle on the monitor's live
 * observer when there is one. It ignores raw call-state changes and leave callbacks.
 * PhoneStateMonitor installs it for its state 2.
 */
package app.meeting.telephony;

import app.meeting.controls.MeetingLeaveController;

public class OffhookPhoneStateHandler implements PhoneStateHandler {
    public PhoneStateHandler.PhoneStateCallback callback;

    @Override
    public void onStateChanged(int previousState, int newState) {
    }

    @Override
    public boolean handleTransition(int newState) {
        if (newState != 0) {
            return false;
        }
        // Assumes the callback is a PhoneStateMonitor. The observer is held weakly and may already
        // be gone; in that case the move is still accepted.
        PhoneStateMonitor.PhoneStateObserver phoneStateObserver = this.callback != null ? ((PhoneStateMonitor) this.callback).callback.get() : null;
        if (phoneStateObserver == null) {
            return true;
        }
        phoneStateObserver.onIdle();
        return true;
    }

    @Override
    public void setLeaveCallbacks(MeetingLeaveController.LeaveCallbacks leaveCallbacks) {
    }

    @Override
    public void setPhoneStateCallback(PhoneStateHandler.PhoneStateCallback phoneStateCallback) {
        this.callback = phoneStateCallback;
    }
}
