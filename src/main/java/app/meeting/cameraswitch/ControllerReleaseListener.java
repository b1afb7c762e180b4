/*
 * Long-press handler for SwitchController: while the MeetingCallManager is active and not muted,
 * it resets the manager and arms a pending release for GestureCallbacks to finish at touch up.
 */
package app.meeting.cameraswitch;

import app.camera.control.MeetingCallManager;
import app.meeting.GestureHandler;

public class ControllerReleaseListener implements GestureHandler.LongPressListener {

    public final SwitchController controller;

    public ControllerReleaseListener(SwitchController controller) {
        this.controller = controller;
    }

    @Override
    public void onLongPress2() {

        // Muted or inactive calls leave pendingRelease untouched.
        if (((MeetingCallManager)controller.cameraHost).isActive()) {
            if (!((MeetingCallManager)controller.cameraHost).muted) {
                //pending release will hangUp on touch up
                controller.pendingRelease = true;
                ((MeetingCallManager)controller.cameraHost).reset();
            }
        }
    }
}
