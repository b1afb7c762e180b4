/*
 * Runnable that dismisses the camera handler's stored video route dialog if one exists and is
 * showing.
 */
package app.camera.control;

import app.ObservingDialogFragment;

public final class VideoRouteDialogDismisser implements Runnable {
    public final CameraHandler cameraController;

    @Override
    public final void run() {
        CameraHandler controller = cameraController;
        ObservingDialogFragment dialog = controller.hostState;
        // The null check covers a dialog that was never shown; a dialog that is not showing is
        // left alone.
        if (dialog != null && dialog.isDialogShowing()) {
            controller.hostState.dismiss();
        }
    }

    public VideoRouteDialogDismisser(CameraHandler cameraController) {
        this.cameraController = cameraController;
    }
}
