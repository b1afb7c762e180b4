package app.camera.control;

import app.ObservingDialogFragment;

public final class VideoRouteDialogDismisser implements Runnable {
    public final CameraController cameraController;

    @Override
    public final void run() {
        CameraController controller = cameraController;
        ObservingDialogFragment dialog = controller.videoRouteDialog;
        // Dismisses only a showing dialog. The reference stays in videoRouteDialog until
        // VideoRouteDialogShower replaces it.
        if (dialog != null && dialog.isShowing()) {
            controller.videoRouteDialog.dismissDialog();
        }
    }

    public VideoRouteDialogDismisser(CameraController cameraController) {
        this.cameraController = cameraController;
    }
}
