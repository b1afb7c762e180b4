/*
 * Adapts a roster Participant to the tile interface for someone shown without video. Stream index,
 * csrc and resolution are fixed empty values and isAudioOnly is fixed true. Name, mute states,
 * call quality, picture and visibility come straight from the participant's own observables.
 * Dominance is derived by comparing this participant's seamGuid with the shared dominant-speaker
 * value.
 */
package com.rensatia.media.sequin

import android.util.Size
import com.rensatia.inmeeting.roster.Participant
import com.ralnoren.rxextensions.ObservableComputedWithOptional
import com.ralnoren.rxextensions.ObservableValue
import com.ralnoren.rxextensions.ObservableValueWithOptional
import com.ralnoren.rxextensions.ObservableVariable
import com.ralnoren.rxextensions.ObservableVariableWithOptional
import com.ralnoren.rxextensions.utils.Optional

/**
 * Audio-only tile: no stream index, csrc or resolution. Dominance is matched by seamGuid.
 */
class SequinAudioParticipant(
    participant: Participant,
    dominantSpeaker: ObservableValueWithOptional<Participant>
) : SequinParticipant {
    override val streamIndex: ObservableValueWithOptional<Int> = ObservableVariableWithOptional<Int>(null).readonly()
    override val csrc: ObservableValueWithOptional<Long> = ObservableVariableWithOptional<Long>(null).readonly()
    override val isVisible: ObservableValue<Boolean> = participant.isVisible.readonly()
    override val isAudioOnly: ObservableValue<Boolean> = ObservableVariable(true).readonly()
    override val participant: ObservableValueWithOptional<Participant> = ObservableVariableWithOptional(participant).readonly()
    override val name: ObservableValueWithOptional<String> = participant.name
    override val muted: ObservableValue<Boolean> = participant.audioRecvLocalMute
    override val remoteMuted: ObservableValue<Boolean> = participant.audioRecvRemoteMute
    override val networkLevel: ObservableValueWithOptional<Int> = participant.callQuality
    override val resolution: ObservableValueWithOptional<Size> = ObservableVariableWithOptional<Size>(null).readonly()
    /**
     * Recomputed whenever the dominant speaker changes. It is true only while the dominant
     * speaker's seamGuid equals this participant's; the participant input never changes and only
     * supplies that guid.
     */
    override val isDominantSpeaker: ObservableValueWithOptional<Boolean> =
        ObservableComputedWithOptional.create(this.participant, dominantSpeaker) { p, d ->
            Optional<Boolean>(p.value?.let { it.seamGuid == d.value?.seamGuid })
        }
    override val profilePicture: ObservableValueWithOptional<String> = participant.profilePicture
    override val audioHardMuted: ObservableValue<Boolean> = participant.audioRecvHardMute
    /**
     * Starts as false like video tiles; it is a var so the holder of the tile can mark it.
     */
    override var isVideoShareParticipant: Boolean? = false
}
