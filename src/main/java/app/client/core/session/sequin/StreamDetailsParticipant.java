/*
 * Adapts one StreamDetails plus its slot number to ParticipantStreamInfo. Most accessors return
 * observables taken straight from the StreamDetails at construction, so updates on that object
 * reach subscribers without passing through this class. The slot index, audio flag and video flag
 * are instead fixed observables created once. No field changes after the constructor runs.
 */
package app.client.core.session.sequin;

import android.util.Size;

import com.ralnoren.rxextensions.ObservableValue;
import com.ralnoren.rxextensions.ObservableValueWithOptional;
import com.ralnoren.rxextensions.ObservableVariable;
import com.ralnoren.rxextensions.ObservableVariableWithOptional;
import com.pelrarex.Base.push.socket.Listener;
import com.pelrarex.Base.streams.StreamDetails;

import meetme.roster.RosterItemModel;

import kotlin.jvm.internal.Intrinsics;

public final class StreamDetailsParticipant implements ParticipantStreamInfo {
    public final StreamDetails streamDetails;
    public final int slot;
    public final ObservableValue<Boolean> videoEnabled;
    public final ObservableValueWithOptional<Integer> streamIndexValue;
    public final ObservableValueWithOptional<Boolean> isSpeakingValue;
    public final ObservableValueWithOptional<String> streamNameValue;
    public final ObservableValue<Boolean> hasAudioValue;
    public final ObservableValueWithOptional<RosterItemModel> connectionStatusValue;
    public final ObservableValue<Boolean> audioEnabled;
    public final ObservableValue<Boolean> speakingValue;
    public final ObservableValueWithOptional<Size> videoSizeValue;
    public final ObservableValueWithOptional<String> streamIdValue;
    public final ObservableValueWithOptional<Listener.MediaStates> mediaStatesValue;
    public final ObservableValueWithOptional<Integer> slotIndex;

    public StreamDetailsParticipant(int slot, StreamDetails streamDetails) {
        // A null streamDetails fails here, before any field is read from it.
        Intrinsics.checkNotNullParameter(streamDetails, "streamDetails");
        this.slot = slot;
        this.streamDetails = streamDetails;
        // The slot is wrapped once, so streamIndex() keeps reporting the constructor's slot.
        this.slotIndex = new ObservableVariableWithOptional<>(Integer.valueOf(slot), false, 2, null).readonly();
        // audioEnabled() reports this true value, which nothing in this class changes.
        this.audioEnabled = new ObservableVariable<>(Boolean.TRUE, false, 2, null).readonly();
        // isVideoMuted() reports this false value, which does not come from the stream.
        this.videoEnabled = new ObservableVariable<>(Boolean.FALSE, false, 2, null).readonly();
        // The following assignments share StreamDetails' own observables: connectionStatus gives
        // participant, getName gives name, videoSize gives resolution, isSpeaking gives
        // isDominantSpeaker, streamId gives profilePicture and mediaStates gives audioMediaState.
        this.connectionStatusValue = streamDetails.participant;
        this.streamNameValue = streamDetails.name;
        this.hasAudioValue = streamDetails.muted;
        this.speakingValue = streamDetails.remoteMuted;
        this.streamIndexValue = streamDetails.networkLevel;
        this.videoSizeValue = streamDetails.resolution;
        this.isSpeakingValue = streamDetails.isDominantSpeaker;
        this.streamIdValue = streamDetails.profilePicture;
        this.mediaStatesValue = streamDetails.audioMediaState;
    }

    @Override
    public ObservableValue<Boolean> isVideoMuted() {
        return this.videoEnabled;
    }

    @Override
    public ObservableValueWithOptional<Integer> streamIndex() {
        // Returns the slot observable built in the constructor, not streamIndexValue.
        return this.slotIndex;
    }

    @Override
    public ObservableValueWithOptional<Listener.MediaStates> mediaStates() {
        return this.mediaStatesValue;
    }

    @Override
    public ObservableValueWithOptional<RosterItemModel> connectionStatus() {
        return this.connectionStatusValue;
    }

    @Override
    public ObservableValueWithOptional<String> streamId() {
        return this.streamIdValue;
    }

    @Override
    public ObservableValueWithOptional<Size> videoSize() {
        return this.videoSizeValue;
    }

    @Override
    public ObservableValueWithOptional<Boolean> isSpeaking() {
        return this.isSpeakingValue;
    }

    @Override
    public ObservableValueWithOptional<String> getName() {
        return this.streamNameValue;
    }

    @Override
    public ObservableValue<Boolean> audioEnabled() {
        return this.audioEnabled;
    }
}
