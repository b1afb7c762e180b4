package com.pelrarex.Base.presentationlogic.event.reconnect

/** Why this client was moved off the stage; the reconnect screen picks its message from it. */
enum class PromoteDemoteEvent {
    /** A moderator or host demoted the participant. */
    EVENT_DEMOTION_REQUESTED,
    /** The participant can stay in the event with audio only. */
    EVENT_AUDIO_ONLY,
    /** The rejoin with the new role did not succeed. */
    EVENT_DEMOTION_FAILED
}
