/*
 * Click handler shared by all the audio toggles of one AudioControlPresenter. A tap does nothing
 * while the manager is muted. If the meeting session has audio disabled, it shows the microphone
 * permission dialog instead. Otherwise it toggles: an active manager is reset and logged as muted
 * 0, and an inactive one is hung up and logged as muted 1.
 */
package app.meeting.controls;

import android.view.View;

import com.pelrarex.Base.R;

import app.camera.control.MeetingCallManager;
import app.util.DialogHelper;
import app.analytics.Analytics;

import org.json.JSONException;
import org.json.JSONObject;

public final class AudioToggleClickListener implements View.OnClickListener {
    public final AudioControlPresenter presenter;

    public AudioToggleClickListener(AudioControlPresenter audioControlPresenter) {
        this.presenter = audioControlPresenter;
    }

    @Override
    public final void onClick(View view) {
        AudioControlPresenter audioControlPresenter = this.presenter;
        if (!((MeetingCallManager) audioControlPresenter.session).muted) {
            if (((MeetingCallManager) audioControlPresenter.session).meetingSession.audioEnabled) {
                JSONObject properties = new JSONObject();
                try {
                    // The analytics call runs after the action, so a JSONException from put leaves
                    // the action done but the event unsent.
                    if (((MeetingCallManager) audioControlPresenter.session).isActive()) {
                        ((MeetingCallManager) audioControlPresenter.session).reset();
                        properties.put("muted", 0);
                        Analytics.trackEventWithProperties("Changed audio", properties);
                        return;
                    }
                    ((MeetingCallManager) audioControlPresenter.session).hangUp();
                    properties.put("muted", 1);
                    Analytics.trackEventWithProperties("Changed audio", properties);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                DialogHelper.showOkDialog(audioControlPresenter.activity, audioControlPresenter.activity.getString(R.string.mic_permission_title), audioControlPresenter.activity.getString(R.string.mic_permission_msg));
            }
        }
    }
}
