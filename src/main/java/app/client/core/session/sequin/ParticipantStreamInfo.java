/*
 * Declares the observables that describe one participant's stream. Video mute and the audio flag
 * are plain ObservableValue, while the other seven are optional-valued. StreamDetailsParticipant
 * supplies them from a StreamDetails object.
 */
package app.client.core.session.sequin;

import android.util.Size;

import com.ralnoren.rxextensions.ObservableValue;
import com.ralnoren.rxextensions.ObservableValueWithOptional;
import com.pelrarex.Base.push.socket.Listener;

import meetme.roster.RosterItemModel;

public interface ParticipantStreamInfo {
    ObservableValue<Boolean> isVideoMuted();
    ObservableValueWithOptional<Integer> streamIndex();
    ObservableValueWithOptional<Listener.MediaStates> mediaStates();
    ObservableValueWithOptional<RosterItemModel> connectionStatus();
    ObservableValueWithOptional<String> streamId();
    ObservableValueWithOptional<Size> videoSize();
    ObservableValueWithOptional<Boolean> isSpeaking();
    ObservableValueWithOptional<String> getName();
    ObservableValue<Boolean> audioEnabled();
}
