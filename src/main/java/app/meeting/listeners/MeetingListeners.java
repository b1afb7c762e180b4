/*
 * Camera lifecycle callbacks. onCameraError has an empty default, so implementers override it only
 * if they handle errors; every other method must be implemented.
 */
package app.meeting.listeners;

import com.lanlevio.fbrapp.camera.CameraReference;

public interface MeetingListeners {

    interface CameraListener {
        void onCameraChanged();

        void onCameraClosed();

        default void onCameraError() {}

        void onCameraOpened();

        void onCameraReady(CameraReference cameraReference);

        void onCameraStarted();

        void onCameraStopped();

        void onCameraSwitched();
    }
}
