/*
 * Holds one breakout room's id, title, participants and ask-for-help state.
 */
package com.rensatia.inmeeting.breakoutsession.api

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BreakOutRoom (
    val id: String,
    val participants: List<Participant>, // participant in breakout Room
    val askForHelp: Boolean,
    val participantIdAskForHelp : String?,
    val title: String
)
