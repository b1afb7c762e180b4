/*
 * Call-state callbacks, of which MeetingCallManager sends answered, paused and ringing;
 * CallStateMarker is an empty tag interface.
 */
package app.meeting.listeners;

public interface CallStateListeners {

    interface CallStateListener {
        void onCallAnswered();

        void onCallPaused(boolean enabled);

        void onCallRinging();

        void onCallStart();

        void onCallStop();
    }

    interface CallStateMarker {
    }
}
