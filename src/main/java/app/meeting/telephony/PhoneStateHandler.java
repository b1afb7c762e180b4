/*
 * Strategy for one phone state: decides whether a move to another state is allowed and reacts to
 * raw call-state changes, with hooks to receive leave callbacks and the owning monitor.
 */
package app.meeting.telephony;

import app.meeting.controls.MeetingLeaveController;

public interface PhoneStateHandler {
    boolean handleTransition(int newState);

    void onStateChanged(int previousState, int newState);

    void setLeaveCallbacks(MeetingLeaveController.LeaveCallbacks leaveCallbacks);

    void setPhoneStateCallback(PhoneStateCallback phoneStateCallback);

    interface PhoneStateCallback {
    }
}
