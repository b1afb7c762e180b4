/*
 * Phone-state handler that allows a move to state 0 only while the weakly held leave callbacks
 * report being in a call and a monitor is attached; the move then calls onOffhook on the monitor's
 * observer. On a raw offhook-to-idle change, it forces the monitor's state to 0.
 */
package app.meeting.telephony;

import app.meeting.controls.MeetingLeaveController;

import java.lang.ref.WeakReference;

public class RingingPhoneStateHandler implements PhoneStateHandler {
    public WeakReference<MeetingLeaveController.LeaveCallbacks> leaveCallbacks;
    public PhoneStateHandler.PhoneStateCallback callback = null;

    @Override
    public void onStateChanged(int previousState, int newState) {
        // Raw TelephonyManager values: 2 is CALL_STATE_OFFHOOK and 0 is CALL_STATE_IDLE. setState
        // skips the handler check, so this path never goes through handleTransition.
        if (previousState == 2 && newState == 0 && this.callback != null) {
            ((PhoneStateMonitor) this.callback).setState(0);
        }
    }

    @Override
    public boolean handleTransition(int newState) {
        // setLeaveCallbacks must have run first, because the weak reference is read without a null
        // check; the callbacks it holds may still be gone.
        MeetingLeaveController.LeaveCallbacks leaveCallbacks = this.leaveCallbacks.get();
        if (newState != 0) {
            return false;
        }
        if (leaveCallbacks != null && leaveCallbacks.isInCall()) {
            PhoneStateHandler.PhoneStateCallback phoneStateCallback = this.callback;
            if (phoneStateCallback != null) {
                PhoneStateMonitor.PhoneStateObserver phoneStateObserver = ((PhoneStateMonitor) phoneStateCallback).callback.get();
                if (phoneStateObserver != null) {
                    phoneStateObserver.onOffhook();
                }
                // Accepted even with no live observer, as long as a monitor is attached.
                return true;
            }
        }
        return false;
    }

    @Override
    public void setLeaveCallbacks(MeetingLeaveController.LeaveCallbacks leaveCallbacks) {
        this.leaveCallbacks = new WeakReference<>(leaveCallbacks);
    }

    @Override
    public void setPhoneStateCallback(PhoneStateHandler.PhoneStateCallback phoneStateCallback) {
        this.callback = phoneStateCallback;
    }
}
