/*
 * Builds a VideoRouteSelectionDialog from the camera handler's current camera and camera cache and
 * shows it in the handler's activity.
 */
package app.camera.control;

import com.lanlevio.fbrapp.camera.CameraCache;
import com.lanlevio.fbrapp.camera.CameraReference;
import com.pelrarex.Base.BaseActivity;
import com.pelrarex.Base.meeting.ui.VideoRouteSelectionDialog;
import com.pelrarex.Base.push.socket.Listener;

import app.ObservingDialogFragment;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Shows the video route selection dialog unless it is already showing.
 */
public final class VideoRouteDialogShower implements Runnable {
    public final CameraHandler cameraController;

    @Override
    public final void run() {
        CameraHandler controller = cameraController;
        ObservingDialogFragment currentDialog = controller.hostState;
        // A new dialog is made only when none is stored or the stored one is no longer showing, so
        // repeated runs don't stack dialogs.
        if (currentDialog == null || !currentDialog.isDialogShowing()) {
            VideoRouteSelectionDialog dialog = new VideoRouteSelectionDialog();
            CameraReference cameraReference = controller.currentCamera;
            CameraCache cameraCache = controller.cameraCache;
            Listener.TypeOfMeeting typeOfMeeting = controller.meeting.meetingType2;
            dialog.selectedCamera = cameraReference;
            // The dialog gets the cache's camera list as it is now, plus empty button and id
            // collections for it to fill.
            dialog.cameras = cameraCache.cameras();
            dialog.radioButtons = new ArrayList<>();
            dialog.cameraById = new HashMap<>();
            // Stored as hostState before it is shown, so VideoRouteDialogDismisser and later runs
            // find it; the activity must be a BaseActivity for the cast.
            controller.hostState = dialog;
            dialog.show(((BaseActivity) controller.activity).getSupportFragmentManager(),
                    "video_route_selection_dialog");
        }
    }

    public VideoRouteDialogShower(CameraHandler cameraController) {
        this.cameraController = cameraController;
    }
}
