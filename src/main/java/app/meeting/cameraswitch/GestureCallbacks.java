/*
 * Touch callbacks for SwitchController, of which only touch up acts: it completes a release armed
 * by a long press by hanging up the MeetingCallManager.
 */
package app.meeting.cameraswitch;

import android.view.MotionEvent;
import android.view.View;

import app.camera.control.MeetingCallManager;
import app.meeting.GestureHandler;

public class GestureCallbacks implements GestureHandler.TouchListener {
    public final SwitchController controller;

    public GestureCallbacks(SwitchController controller) {
        this.controller = controller;
    }

    @Override
    public void onTouchDown(MotionEvent event, View customView) {
    }

    @Override
    public void onTouchMove(MotionEvent event, View customView) {
    }

    @Override
    public void onTouchUp() {
        //if pending release is in place hangUp call
        if (controller.pendingRelease) {
            ((MeetingCallManager)controller.cameraHost).hangUp();
            // Clearing the flag limits the hang-up to once per long press; later touch ups do
            // nothing until another long press arms it.
            controller.pendingRelease = false;
        }
    }

    @Override
    public void onPointerDown(MotionEvent event, View customView) {
    }

    @Override
    public void onPointerUp() {
    }
}
