/*
 * Presents one roster participant as ParticipantStreamInfo for an audio-only tile. Name, label and
 * media state come straight from the roster item's observables. Stream index and video size stay
 * empty, and video muted and audio enabled are fixed true. Speaking state is derived from this
 * participant and the shared dominant-speaker value.
 */
package com.pelrarex.Base.meeting.sequin

import android.util.Size
import com.ralnoren.rxextensions.ObservableComputedWithOptional
import com.ralnoren.rxextensions.ObservableValue
import com.ralnoren.rxextensions.ObservableValueWithOptional
import com.ralnoren.rxextensions.ObservableVariable
import com.ralnoren.rxextensions.ObservableVariableWithOptional
import com.ralnoren.rxextensions.utils.Optional
import com.pelrarex.Base.push.socket.Listener.MediaStates
import app.client.core.session.sequin.ParticipantStreamInfo
import meetme.roster.RosterItemModel

class SequinAudioParticipant(
        participant: RosterItemModel,
        dominantSpeaker: ObservableValueWithOptional<RosterItemModel>
) : ParticipantStreamInfo {
    private val streamIndex: ObservableValueWithOptional<Int> = ObservableVariableWithOptional<Int>(null).readonly()
    private val participant: ObservableValueWithOptional<RosterItemModel> = ObservableVariableWithOptional(participant).readonly()
    private val name: ObservableVariableWithOptional<String> = participant.name

    private val videoSize: ObservableValueWithOptional<Size> = ObservableVariableWithOptional<Size>(null).readonly()

    /**
     * Empty when the participant is empty; otherwise true when the endpointGUIDs match. With no
     * dominant speaker the GUID is compared with null, giving false unless it is null too.
     */
    private val isDominantSpeaker: ObservableValueWithOptional<Boolean> = ObservableComputedWithOptional.create(this.participant, dominantSpeaker) { p, d ->
        p.value?.let {
            Optional(it.endpointGUID == d.value?.endpointGUID)
        } ?: kotlin.run {
            Optional<Boolean>(null)
        }
    }

    /**
     * The label is what streamId() returns.
     */
    private val profilePicture: ObservableValueWithOptional<String> = participant.label

    private val audioMediaState: ObservableValueWithOptional<MediaStates> = participant.mediaState

    private val isVideoMuted: ObservableValue<Boolean> = ObservableVariable(true).readonly()
    private val audioEnabled: ObservableValue<Boolean> = ObservableVariable(true).readonly()

    override fun isVideoMuted() = isVideoMuted
    override fun streamIndex() = streamIndex
    override fun mediaStates() = audioMediaState
    /**
     * connectionStatus() hands back the participant value itself.
     */
    override fun connectionStatus() = participant
    override fun streamId() = profilePicture
    override fun videoSize() = videoSize
    override fun isSpeaking() = isDominantSpeaker
    override fun getName(): ObservableValueWithOptional<String> = name
    override fun audioEnabled() = audioEnabled

}
