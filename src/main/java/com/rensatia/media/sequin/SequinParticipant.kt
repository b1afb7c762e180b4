/*
 * Common view of one tile as observable values the UI subscribes to, whether the tile renders a
 * video stream or only a participant's audio. Video tiles fill the values from stream details.
 * Audio-only tiles fill them from a roster participant and leave the stream fields empty.
 */
package com.rensatia.media.sequin

import android.util.Size
import com.rensatia.inmeeting.roster.Participant
import com.ralnoren.rxextensions.ObservableValue
import com.ralnoren.rxextensions.ObservableValueWithOptional

/**
 * One tile of the sequin video layout: a roster participant bound to a receive stream slot.
 */
interface SequinParticipant {
    val streamIndex: ObservableValueWithOptional<Int>
    val csrc: ObservableValueWithOptional<Long>
    val isVisible: ObservableValue<Boolean>
    val isAudioOnly: ObservableValue<Boolean>
    val participant: ObservableValueWithOptional<Participant>
    val name: ObservableValueWithOptional<String>
    val muted: ObservableValue<Boolean>
    val remoteMuted: ObservableValue<Boolean>
    val networkLevel: ObservableValueWithOptional<Int>
    val resolution: ObservableValueWithOptional<Size>
    val isDominantSpeaker: ObservableValueWithOptional<Boolean>
    val profilePicture: ObservableValueWithOptional<String>
    val audioHardMuted: ObservableValue<Boolean>
    /**
     * The only mutable member; both implementations start it at false.
     */
    var isVideoShareParticipant: Boolean?
}
