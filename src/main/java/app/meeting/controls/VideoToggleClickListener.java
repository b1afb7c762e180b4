/*
 * Click handler for the video toggle. A tap is ignored while the camera is remotely muted. If the
 * camera is not initialized, the tap logs an error and shows the camera permission dialog.
 * Otherwise it flips the camera: off turns it on and logs muted 0, on turns it off and logs muted
 * 1, each after the camera call.
 */
package app.meeting.controls;

import android.util.Log;
import android.view.View;

import com.pelrarex.Base.R;

import app.camera.control.CameraHandler;
import app.util.DialogHelper;
import app.analytics.Analytics;

import org.json.JSONException;
import org.json.JSONObject;

public final class VideoToggleClickListener implements View.OnClickListener {
    public final VideoControlPresenter presenter;

    public VideoToggleClickListener(VideoControlPresenter videoControlPresenter) {
        this.presenter = videoControlPresenter;
    }

    @Override
    public final void onClick(View view) {
        VideoControlPresenter videoControlPresenter = this.presenter;
        if (!((CameraHandler) videoControlPresenter.session).remoteMuted) {
            if (((CameraHandler) videoControlPresenter.session).isCameraInitialized()) {
                try {
                    JSONObject properties = new JSONObject();
                    // isCameraOff is read when the tap happens, so the action follows the
                    // handler's state rather than the button's checked state.
                    if (((CameraHandler) videoControlPresenter.session).isCameraOff()) {
                        ((CameraHandler) videoControlPresenter.session).turnOn();
                        properties.put("muted", 0);
                        Analytics.trackEventWithProperties("Changed video", properties);
                        return;
                    }
                    ((CameraHandler) videoControlPresenter.session).turnOff();
                    properties.put("muted", 1);
                    Analytics.trackEventWithProperties("Changed video", properties);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                Log.e(VideoControlPresenter.TAG, "Camera not initialized.");
                DialogHelper.showOkDialog(videoControlPresenter.activity, videoControlPresenter.activity.getString(R.string.camera_permission_title), videoControlPresenter.activity.getString(R.string.camera_permission_msg));
            }
        }
    }
}
