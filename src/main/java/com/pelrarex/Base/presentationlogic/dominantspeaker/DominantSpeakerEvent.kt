/*
 * Two events tell the view to show a named speaker or to hide it.
 */
package com.pelrarex.Base.presentationlogic.dominantspeaker

sealed class DominantSpeakerEvent {
    data class Show(val participantName: String): DominantSpeakerEvent()

    object Hide: DominantSpeakerEvent()
}
