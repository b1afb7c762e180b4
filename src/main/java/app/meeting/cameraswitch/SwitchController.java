/*
 * Ties a call's touch gestures to its MeetingCallManager. It holds a long-press listener and a
 * touch callback that share the pendingRelease flag, and it listens for call state to track
 * whether the call was answered (switching). release() unhooks all three from the GestureHandler
 * and the manager, then hangs up an answered call or resets the manager otherwise.
 */
package app.meeting.cameraswitch;

import app.meeting.mute.MuteScheduler;
import app.camera.control.MeetingCallManager;
import app.meeting.listeners.CallStateListeners;
import app.meeting.GestureHandler;

public class SwitchController implements CallStateListeners.CallStateListener {

    public GestureHandler videoLayout;

    public CallStateListeners cameraHost;

    public GestureHandler.LongPressListener releaseListener;
    public GestureHandler.TouchListener touchCallback;
    /**
     * Set by ControllerReleaseListener on a long press; cleared by GestureCallbacks when it hangs
     * up, and by release.
     */
    public boolean pendingRelease;
    public boolean active;
    public boolean switching;


    public SwitchController(CallStateListeners cameraHost,
                            GestureHandler videoLayout,
                            MuteScheduler muteScheduler) {

        this.cameraHost = cameraHost;
        this.videoLayout = videoLayout;

        active = false;
        switching = false;
        pendingRelease = false;

        releaseListener = new ControllerReleaseListener(this);

        touchCallback = new GestureCallbacks(this);
    }

    public void release() {

        // An inactive controller returns at once, so a second release after the first does
        // nothing.
        if (!active) {
            return;
        }

        videoLayout.longPressListeners.remove(releaseListener);
        videoLayout.touchListeners.remove(touchCallback);

        ((MeetingCallManager)cameraHost).listeners.remove(this);

        if (switching) {
            ((MeetingCallManager)cameraHost).hangUp();
        } else {
            ((MeetingCallManager)cameraHost).reset();
        }

        active = false;
        switching = false;
        pendingRelease = false;
    }

    @Override
    public void onCallStart() {
    }

    @Override
    public void onCallRinging() {
        // Both call-state callbacks are ignored while a long-press release is pending or the
        // controller is inactive.
        if (!pendingRelease && active) {
            switching = false;
        }
    }

    @Override
    public void onCallStop() {
    }

    @Override
    public void onCallAnswered() {
        if (!pendingRelease && active) {
            switching = true;
        }
    }

    @Override
    public void onCallPaused(boolean paused) {
    }
}
