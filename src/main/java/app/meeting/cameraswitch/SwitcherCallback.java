package app.meeting.cameraswitch;

import app.camera.control.CameraHandler;

import app.util.TapGestureDetector2;

/**
 * Each tap goes straight to the camera handler's switchCamera.
 */
public class SwitcherCallback implements TapGestureDetector2.OnTapListener {

    public final CameraSwitcher switcher;

    public SwitcherCallback(CameraSwitcher switcher) {
        this.switcher = switcher;
    }

    @Override
    public void onTap() {
        // The switcher exists only with more than one camera; a tap moves to the next one.
        CameraHandler cameraHandler = (CameraHandler) switcher.cameraController;
        cameraHandler.switchCamera(cameraHandler.cameraCache.getFirstCameraNot(cameraHandler.currentCamera));
    }
}
