/*
 * Reacts to Android audio focus changes for a meeting session. A gain resumes the session's audio
 * after a delay. Any loss pauses the audio engine if it has been enabled, and a permanent loss
 * during a call that has not completed also shows an alert whose answer goes to
 * AudioFocusCallback.
 */
package app.camera.control;

import android.app.Activity;
import android.media.AudioManager;
import android.util.Log;

import app.meeting.overlay.MeetingUiState;
import app.media.list.TeleHealthViewModel;
import app.util.DialogUtils;
import app.util.text.TextHelper;

import com.pelrarex.Base.FiberMessageHandler;
import com.pelrarex.Base.R;
import com.pelrarex.Base.meeting.ui.InMeetingActivity;

public final class AudioFocusListener implements AudioManager.OnAudioFocusChangeListener {
    public final MeetingSession meetingController;

    @Override
    public final void onAudioFocusChange(int focusChange) {
        MeetingSession meetingController = this.meetingController;
        Log.i(meetingController.TAG, "BJ Audio focus changed to = " + focusChange);
        // Focus gains are positive constants and losses are negative; resumeAudio is posted on the
        // session handler to run 2000 ms later rather than at once.
        if (focusChange > 0) {
            meetingController.handler.postDelayed(() -> meetingController.resumeAudio(), 2000L);
        } else {
            if (meetingController.audioEngineEnabled) {
                FiberMessageHandler.getInstance(meetingController.activity).fiberManager.pauseAudioEngine();
            } else {
                Log.i(meetingController.TAG, "Audio engine is not enabled yet , So no need to pause audio engine");
            }
            // Only an InMeetingActivity carries a view model; with any other activity the call
            // counts as not completed.
            TeleHealthViewModel viewModel = meetingController.activity instanceof InMeetingActivity
                    ? ((InMeetingActivity) meetingController.activity).teleHealthViewModel : null;
            boolean callCompleted = viewModel != null && viewModel.playbackState == MeetingUiState.Completed.instance;
            // -1 is AUDIOFOCUS_LOSS; transient losses (-2, -3) only pause the engine and show no
            // dialog.
            if (!callCompleted && focusChange == -1) {
                Activity activity = meetingController.activity;
                DialogUtils.showOptionsDialog(activity, activity.getString(R.string.alert),
                        meetingController.activity.getString(R.string.msg_audio_focus_loss),
                        meetingController.activity.getString(R.string.msg_audio_focus_loss_cta), null, false, true,
                        new AudioFocusCallback(meetingController));
            }
        }
    }

    public AudioFocusListener(MeetingSession meetingController) {
        this.meetingController = meetingController;
    }
}
