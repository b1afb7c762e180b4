/*
 * Phone-state handler that accepts every transition and ignores state changes and callback setup;
 * PhoneStateMonitor uses it for its state 0.
 */
package app.meeting.telephony;

import app.meeting.controls.MeetingLeaveController;

public class NoOpPhoneStateHandler implements PhoneStateHandler {
    @Override
    public boolean handleTransition(int newState) {
        return true;
    }

    @Override
    public void onStateChanged(int previousState, int newState) {
    }

    @Override
    public void setLeaveCallbacks(MeetingLeaveController.LeaveCallbacks leaveCallbacks) {
    }

    @Override
    public void setPhoneStateCallback(PhoneStateHandler.PhoneStateCallback phoneStateCallback) {
    }
}
