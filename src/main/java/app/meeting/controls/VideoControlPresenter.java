/*
 * Keeps one video toggle button, its icon and a shared label in step with connection and camera
 * events from a session that is cast to CameraHandler. Construction sets the checked state from
 * isCameraOff and the enabled state from cameraInterfaceEnabled, then wires a
 * VideoToggleClickListener. setChecked and setEnabledState both recompute the handler's
 * pendingCameraStart, which is true only when the button is enabled and unchecked. Connection
 * changes reuse the camera callbacks: connect disables the button as onCameraClosed does, and
 * disconnect enables it as onCameraSwitched does, each only while the camera interface is enabled.
 */
package app.meeting.controls;

import android.app.Activity;
import android.util.Log;
import android.widget.ToggleButton;

import com.lanlevio.fbrapp.camera.CameraReference;
import com.ralnoren.rxextensions.ObservableValue;
import com.ralnoren.rxextensions.ObservableVariable;
import com.pelrarex.Base.R;

import app.camera.control.CameraHandler;
import app.meeting.listeners.ConnectionListeners;
import app.meeting.listeners.MeetingListeners;

public class VideoControlPresenter implements ConnectionListeners.ConnectionStateListener, MeetingListeners.CameraListener {
    public static final String TAG = "h";
    public ObservableVariable<String> labelVariable = new ObservableVariable<>("", true);
    public ObservableValue<String> label = this.labelVariable.readonly();
    public Activity activity;
    public MeetingListeners session;
    public ToggleButton toggleButton;

    public VideoControlPresenter(ToggleButton toggleButton, Activity activity, MeetingListeners meetingSession) {
        this.activity = activity;
        this.session = meetingSession;
        this.toggleButton = toggleButton;
        // setEnabledState runs second, so its pendingCameraStart value, which sees both states, is
        // the one kept.
        setChecked(((CameraHandler) meetingSession).isCameraOff());
        setEnabledState(((CameraHandler) meetingSession).cameraInterfaceEnabled);
        this.toggleButton.setOnClickListener(new VideoToggleClickListener(this));
    }

    @Override
    public void onConnected() {
        if (((CameraHandler) this.session).cameraInterfaceEnabled) {
            onCameraClosed();
        } else {
            Log.w(TAG, "Camera interface is disabled. Hence do nothing on onShareStart ");
        }
    }

    @Override
    public void onDisconnected() {
        if (((CameraHandler) this.session).cameraInterfaceEnabled) {
            onCameraSwitched();
        } else {
            Log.w(TAG, "Camera interface is disabled. Hence not enabling on onShareEnd ");
        }
    }

    @Override
    public void onCameraReady(CameraReference cameraReference) {
    }

    @Override
    public void onCameraOpened() {
        // Opening shows the hard-muted icon and the disabled text.
        setIcon(true);
        this.labelVariable.setValue(this.activity.getResources().getString(R.string.disabled));
    }

    @Override
    public void onCameraClosed() {
        // The disable is posted to the UI thread while the label is set at once, so the two can
        // change at different moments.
        this.activity.runOnUiThread(new DisableButtonRunnable(this));
        this.labelVariable.setValue(this.activity.getResources().getString(R.string.disabled));
    }

    @Override
    public void onCameraChanged() {
        setIcon(false);
    }

    public void updateLabel() {
        // Disabled or remotely muted shows the disabled text; otherwise a checked button (camera
        // off) shows the unmute text and an unchecked one the mute text.
        if (!this.toggleButton.isEnabled() || ((CameraHandler) this.session).remoteMuted) {
            this.labelVariable.setValue(this.activity.getResources().getString(R.string.disabled));
            return;
        }
        if (this.toggleButton.isChecked()) {
            this.labelVariable.setValue(this.activity.getResources().getString(R.string.unmute_label));
        } else {
            this.labelVariable.setValue(this.activity.getResources().getString(R.string.mute_label));
        }
    }

    @Override
    public void onCameraError() {
        setIcon(false);
        // An error leaves the button unchecked, while onCameraStarted sets it checked; both then
        // refresh the label.
        setChecked(false);
        updateLabel();
    }

    @Override
    public void onCameraStarted() {
        setIcon(false);
        setChecked(true);
        updateLabel();
    }

    @Override
    public void onCameraStopped() {
        if (this.session != null) {
            // A blocked camera sets the button checked directly rather than through setChecked, so
            // pendingCameraStart is not recomputed here.
            if (((CameraHandler) this.session).isCameraBlocked()) {
                this.toggleButton.setChecked(true);
            }
            // The icon shows hard-muted only while the camera is remotely muted.
            setIcon(((CameraHandler) this.session).remoteMuted);
            updateLabel();
        }
    }

    @Override
    public void onCameraSwitched() {
        // While the screen is locked the button is not re-enabled, but the label is still
        // refreshed from the button's current state.
        if (!((CameraHandler) this.session).screenLocked) {
            this.activity.runOnUiThread(new EnableButtonRunnable(this));
        }
        updateLabel();
    }

    public final void setChecked(boolean checked) {
        this.toggleButton.setChecked(checked);
        if (this.session != null) {
            boolean pending = true;
            // pending stays true only when the button is enabled and unchecked; for example,
            // enabled and checked gives false.
            if (!(this.toggleButton.isEnabled() && !this.toggleButton.isChecked())) {
                pending = false;
            }
            ((CameraHandler) this.session).pendingCameraStart = pending;
        }
    }

    public final void setEnabledState(boolean enabled) {
        this.toggleButton.setEnabled(enabled);
        if (this.session != null) {
            boolean pending = true;
            if (!(this.toggleButton.isEnabled() && !this.toggleButton.isChecked())) {
                pending = false;
            }
            ((CameraHandler) this.session).pendingCameraStart = pending;
        }
    }

    public final void setIcon(boolean hardMuted) {
        this.toggleButton.setButtonDrawable(this.activity.getDrawable(hardMuted ? R.drawable.ic_video_hard_muted_control : R.drawable.btn_video));
    }
}
