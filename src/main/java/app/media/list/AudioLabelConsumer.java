package app.media.list;

import android.app.Activity;
import android.content.res.Resources;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import com.pelrarex.Base.R;
import com.pelrarex.Base.meeting.ui.teleHealthMeeting.TeleHealthFragment;
import com.pelrarex.Base.view.RobottoTextView;

import app.camera.control.MeetingSession;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.Objects;

/**
 * Consumer that implements a change to the audio controls
 * <p>
 * In the described method, we are doing the following:
 * <li> 1. Skip the message if the audio label already shows it
 * <li> 1a. Check that audio is enabled in the current meeting
 * <li> 1b. Mute when the message is the mute label
 * <li> 1c. Unmute when the message is the unmute label
 * <li> 1d. Show the disabled state when the message is the disabled label
 * <p>
 */
@SuppressWarnings("FieldCanBeLocal")
public final class AudioLabelConsumer<T> implements Consumer<T> {

    public final TeleHealthFragment teleHealthFragment;

    public AudioLabelConsumer(@NonNull TeleHealthFragment teleHealthFragment) {
        this.teleHealthFragment = teleHealthFragment;
    }

    @Override
    public void accept(T audioMsg) {
        String message = (String) audioMsg;
        AppCompatTextView audioLabel = (RobottoTextView) teleHealthFragment.findCachedView(R.id.audioLabel);
        Resources resources;
        // With no label view, the comparison is against the string "null".
        if (!Objects.equals(String.valueOf(audioLabel != null ? audioLabel.getText() : null), message)) {
            MeetingSession meetingSession = teleHealthFragment.getViewModel().meetingSession;
            if (meetingSession != null && meetingSession.audioEnabled) {
                Activity activity = teleHealthFragment.getActivity();
                if (activity != null) {
                    resources = activity.getResources();
                } else {
                    resources = null;
                }
                // The message is matched against the mute, unmute and disabled strings in turn.
                // With no activity none of them can match, and nothing changes.
                if (Objects.equals(message, resources != null ? resources.getString(R.string.mute_label) : null)) {
                    TeleHealthFragment.updateAudioSwitch(teleHealthFragment, true, true);
                    teleHealthFragment.muteAudio(false);
                } else {
                    activity = teleHealthFragment.getActivity();
                    if (activity != null) {
                        resources = activity.getResources();
                    } else {
                        resources = null;
                    }
                    if (Objects.equals(message, resources != null ? resources.getString(R.string.unmute_label) : null)) {
                        TeleHealthFragment.updateAudioSwitch(teleHealthFragment, false, true);
                        teleHealthFragment.unmuteAudio(false);
                    } else {
                        activity = teleHealthFragment.getActivity();
                        if (activity != null) {
                            resources = activity.getResources();
                        } else {
                            resources = null;
                        }
                        if (Objects.equals(message, resources != null ? resources.getString(R.string.disabled) : null)) {
                            // The disabled case also calls unmuteAudio, as the unmute case does,
                            // but passes false for both mic state flags.
                            TeleHealthFragment.updateAudioSwitch(teleHealthFragment, false, false);
                            teleHealthFragment.unmuteAudio(false);
                        }
                    }
                }
            }
        }
    }
}
