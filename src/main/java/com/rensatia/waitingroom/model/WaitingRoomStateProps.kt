/*
 * Pairs a WaitingRoomState with an optional participant list that defaults to null.
 */
package com.rensatia.waitingroom.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class WaitingRoomStateProps(
    val state: WaitingRoomState,
    val participants: List<WaitingRoomParticipant>? = null
)
