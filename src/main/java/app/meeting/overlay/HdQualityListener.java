/*
 * Applies the HD video switch: it stores the choice in the user settings, saves them through the
 * handler's data store, then rebuilds the camera capture configuration and restarts the preview on
 * the current camera. Turning HD on depends on the current camera offering an HD size. Turning it
 * off always falls back to the default SD capture.
 */
package app.meeting.overlay;

import android.util.Log;
import android.util.Range;
import android.util.Size;
import android.widget.CompoundButton;

import app.camera.control.CameraHandler;
import app.util.text.TextHelper;
import com.lanlevio.fbrapp.camera.Capture;
import com.lanlevio.fbrapp.camera.Resolution;
import com.pelrarex.Base.logged.UserSettings;
import com.pelrarex.Base.meeting.ui.managers.SelfViewScalingHandler;

public final class HdQualityListener implements CompoundButton.OnCheckedChangeListener {

    public final SelfViewScalingHandler handler;

    public HdQualityListener(SelfViewScalingHandler handler) {
        this.handler = handler;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        UserSettings userSettings = this.handler.userSettings;
        // A null userSettings is still passed to the data store below; only the flag update is
        // skipped.
        if (userSettings != null) {
            userSettings.setHighQualityEnabled(isChecked);
        }

        this.handler.dataStore.setUserSettings(this.handler.userSettings);

        CameraHandler cameraHandler = (CameraHandler) ((SelfViewPresenter) this.handler.selfViewOptionEventListener).cameraHolder;
        if (isChecked) {
            Size size = cameraHandler.findHdSize(cameraHandler.currentCamera);
            // When no HD size exists for the current camera, nothing changes on the camera,
            // although the setting was already saved as enabled.
            if (size != null) {
                Log.i(CameraHandler.LOG_TAG,
                        TextHelper.newBuilderWith("Required HD resolution is available -> Size is ").append(size.getWidth())
                        .append(" * ").append(size.getHeight()).toString());
                Resolution resolution = new Resolution(size.getWidth(), size.getHeight(), Capture.AspectRatio.Ratio4by3);
                // Preview and capture share the same 4:3 resolution, and the frame rate range is
                // 15 to 30.
                cameraHandler.captureConfig = new Capture(resolution, resolution, 35, new Range<>(15, 30));
                cameraHandler.hdEnabled = true;
                cameraHandler.internalCamera.reInitializePreview(cameraHandler.captureConfig);
                cameraHandler.internalCamera.switchTo(cameraHandler.currentCamera);
            }
        } else {
            String tag = CameraHandler.LOG_TAG;
            Log.i(tag, "Required HD resolution is not available");
            cameraHandler.captureConfig = Capture.defaultSDCapture();
            cameraHandler.hdEnabled = false;
            cameraHandler.internalCamera.reInitializePreview(cameraHandler.captureConfig);
            cameraHandler.internalCamera.switchTo(cameraHandler.currentCamera);
            Log.i(tag, "Disable HD");
        }
    }
}
