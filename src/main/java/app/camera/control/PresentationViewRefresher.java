/*
 * Runnable that tells the camera handler's listeners that a start happened. Then, if the handler
 * holds a view, it finishes that view's animation.
 */
package app.camera.control;

import android.view.View;

import app.animation.AnimationCallback;

public final class PresentationViewRefresher implements Runnable {
    public final CameraHandler cameraController;

    @Override
    public final void run() {
        CameraHandler controller = this.cameraController;
        controller.notifyListenersStart();
        View view = controller.view;
        // The view must implement AnimationCallback, or the cast throws ClassCastException.
        if (view != null) {
            ((AnimationCallback) view).onFinish();
        }
    }

    public PresentationViewRefresher(CameraHandler cameraController) {
        this.cameraController = cameraController;
    }
}
