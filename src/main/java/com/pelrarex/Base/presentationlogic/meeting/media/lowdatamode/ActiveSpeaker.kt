/*
 * Models what the active-speaker area shows: a named speaker, or nothing.
 */
package com.pelrarex.Base.presentationlogic.meeting.media.lowdatamode

sealed class ActiveSpeaker {
    data class Show(val participantName: String, val profilePicture: String?): ActiveSpeaker()
    object Hide: ActiveSpeaker()
}
