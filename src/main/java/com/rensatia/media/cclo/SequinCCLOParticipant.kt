/*
 * Adapts one roster participant and one stream's details into a SequinParticipant. Name, mute and
 * call-quality values come straight from the participant. The csrc, resolution, dominant-speaker
 * and hard-mute values come from the stream details. Visibility, audio-only and video-share flags
 * are set to constants.
 */
package com.rensatia.media.cclo

import com.rensatia.inmeeting.roster.Participant
import com.rensatia.media.sequin.SequinParticipant
import com.rensatia.media.sequin.streams.StreamDetails
import com.ralnoren.rxextensions.ObservableValueWithOptional
import com.ralnoren.rxextensions.ObservableVariable
import com.ralnoren.rxextensions.ObservableVariableWithOptional

class SequinCCLOParticipant(
    streamIndex: Int,
    participant: Participant,
    streamDetails: StreamDetails
) : SequinParticipant {

    /**
     * The stream index and the participant are each wrapped in a new variable built from the
     * constructor argument, so they start with the values given at construction.
     */
    override val streamIndex = ObservableVariableWithOptional(streamIndex).readonly()
    override val csrc = streamDetails.ssrc
    override val isVisible = ObservableVariable(true).readonly()
    override val isAudioOnly = ObservableVariable(false).readonly()
    override val participant = ObservableVariableWithOptional(participant).readonly()
    override val name = participant.name
    override val muted = participant.audioRecvLocalMute
    override val remoteMuted = participant.audioRecvRemoteMute
    override val networkLevel = participant.callQuality
    override val resolution = streamDetails.resolution
    override val isDominantSpeaker = streamDetails.isDominantSpeaker
    override val profilePicture: ObservableValueWithOptional<String> = participant.profilePicture
    override val audioHardMuted = streamDetails.audioHardMuted
    /**
     * False here, while VideoShareParticipant sets true, which is how the two kinds of entry are
     * told apart.
     */
    override var isVideoShareParticipant: Boolean? = false

}
