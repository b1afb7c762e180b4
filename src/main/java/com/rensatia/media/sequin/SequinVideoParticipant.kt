/*
 * Tile for one remote video stream index. Apart from the fixed index, isVisible true and
 * isAudioOnly false, every value is taken straight from the StreamDetails of that stream. So the
 * tile's participant, name and state change when the stream is remapped, without the tile being
 * rebuilt.
 */
package com.rensatia.media.sequin

import com.rensatia.media.sequin.streams.StreamDetails
import com.ralnoren.rxextensions.ObservableComputed
import com.ralnoren.rxextensions.ObservableValue
import com.ralnoren.rxextensions.ObservableVariable
import com.ralnoren.rxextensions.ObservableVariableWithOptional

/**
 * A tile bound to a remote video stream index; every participant value follows whoever the
 * stream's csrc currently maps to.
 */
class SequinVideoParticipant(streamIndex: Int, streamDetails: StreamDetails) : SequinParticipant {
    override val streamIndex = ObservableVariableWithOptional(streamIndex).readonly()
    /**
     * csrc here is the stream's ssrc observable from the details.
     */
    override val csrc = streamDetails.ssrc
    /**
     * Video tiles always count as visible, whereas audio tiles follow the participant's
     * visibility.
     */
    override val isVisible: ObservableValue<Boolean> = ObservableVariable(true).readonly()
    override val isAudioOnly: ObservableValue<Boolean> = ObservableVariable(false).readonly()
    override val participant = streamDetails.participant
    override val name = streamDetails.name
    override val muted = streamDetails.muted
    override val remoteMuted = streamDetails.remoteMuted
    override val networkLevel = streamDetails.networkLevel
    override val resolution = streamDetails.resolution
    override val isDominantSpeaker = streamDetails.isDominantSpeaker
    override val profilePicture = streamDetails.profilePicture
    override val audioHardMuted = streamDetails.audioHardMuted
    override var isVideoShareParticipant: Boolean? = false
}
