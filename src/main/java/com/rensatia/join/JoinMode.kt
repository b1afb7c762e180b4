package com.rensatia.join

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

/**
 * This class represents the JoinTime capabilities or restrictions
 * that need to be applied to a meeting.
 * Each different JoinMode configures the audio, video and content streams in the meeting.
 * It controls which streams are sent, received or both.
 */
sealed class JoinMode : Parcelable {
    /**
     * Each mode is a stateless object, so parcelling it carries only which mode it is.
     */
    @Parcelize
    object AudioVideoContent : JoinMode()

    @Parcelize
    object AudioContent : JoinMode()

    @Parcelize
    object VideoContent : JoinMode()

    /**
     * Audio is the only stream sent or received in this mode; content is not received.
     */
    @Parcelize
    object AudioOnly : JoinMode()

    @Parcelize
    object ContentOnly : JoinMode()
}
