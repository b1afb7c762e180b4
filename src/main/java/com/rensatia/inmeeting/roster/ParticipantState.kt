package com.rensatia.inmeeting.roster

/**
 * Sealed class to hold participant states
 */
sealed class ParticipantState(val state: String) {
    /**
     * Sealed with exactly two states, so a when over them needs no else branch.
     */
    object Entered : ParticipantState("entered")
    object Left : ParticipantState("left")
}
