package app.camera.control;

import android.view.View;

import app.animation.AnimationCallback;

public final class PresentationViewRefresher implements Runnable {
    public final CameraController cameraController;

    /**
     * Refreshes the controller, then notifies the overlay. A non-null overlay view must implement
     * AnimationCallback or the cast throws.
     */
    @Override
    public final void run() {
        CameraController controller = this.cameraController;
        controller.refresh();
        View view = controller.overlayView;
        if (view != null) {
            ((AnimationCallback) view).onRefresh();
        }
    }

    public PresentationViewRefresher(CameraController cameraController) {
        this.cameraController = cameraController;
    }
}
