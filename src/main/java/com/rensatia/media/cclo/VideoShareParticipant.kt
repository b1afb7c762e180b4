/*
 * Presents a participant's shared video as a SequinParticipant. The participant-derived fields
 * match SequinCCLOParticipant. The csrc is the ssrc observable passed in. Resolution,
 * dominant-speaker and hard-mute values start from constants set here, because no stream details
 * are given.
 */
package com.rensatia.media.cclo

import android.util.Size
import com.rensatia.inmeeting.roster.Participant
import com.rensatia.media.sequin.SequinParticipant
import com.ralnoren.rxextensions.ObservableValue
import com.ralnoren.rxextensions.ObservableValueWithOptional
import com.ralnoren.rxextensions.ObservableVariable
import com.ralnoren.rxextensions.ObservableVariableWithOptional

class VideoShareParticipant(
    participant: Participant,
    ssrc: ObservableValueWithOptional<Long>,
    steamIndex: Int
) : SequinParticipant {

    override val streamIndex = ObservableVariableWithOptional(steamIndex).readonly()
    override val csrc = ssrc
    override val isVisible = ObservableVariable(true).readonly()
    override val isAudioOnly = ObservableVariable(false).readonly()
    override val participant = ObservableVariableWithOptional(participant).readonly()
    override val name = participant.name
    override val muted = participant.audioRecvLocalMute
    override val remoteMuted = participant.audioRecvRemoteMute
    override val networkLevel = participant.callQuality
    /**
     * Starts with no size, since this class gets no stream details to read one from.
     */
    override val resolution: ObservableVariableWithOptional<Size> = ObservableVariableWithOptional(null)
    /**
     * A share starts out reported as the dominant speaker.
     */
    override val isDominantSpeaker: ObservableVariableWithOptional<Boolean> = ObservableVariableWithOptional(true)
    override val profilePicture: ObservableValueWithOptional<String> = participant.profilePicture
    /**
     * Starts as not hard-muted, unlike stream-backed participants, which read this from stream
     * details.
     */
    override val audioHardMuted: ObservableValue<Boolean> = ObservableVariable(false)
    /**
     * True marks this entry as a video share rather than a camera stream.
     */
    override var isVideoShareParticipant: Boolean? = true
}
