/*
 * A closed set of singleton kinds of participant state change, so a `when` over them can be
 * exhaustive without an else branch.
 */
package com.rensatia.media.cclo

sealed class ParticipantStateChangeSubscriptions {
  object CallGuidPinned : ParticipantStateChangeSubscriptions()
    object LocallyPinned : ParticipantStateChangeSubscriptions()
    object DominantSpeaker : ParticipantStateChangeSubscriptions()
    object VideoShare : ParticipantStateChangeSubscriptions()
    object VideoEnabled : ParticipantStateChangeSubscriptions()
}
