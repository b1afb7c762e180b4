/*
 * Holds one waiting room's ids and an endpointUriSet list whose elements may be of any type,
 * including null.
 */
package com.rensatia.waitingroom.participant.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class WaitingRoom(
    val id: String,
    val leaderId: Long,
    val meetingNumericId: String,
    val endpointUriSet: List<Any?>
)
