/*
 * Holds an endpoint GUID, a numeric status code and a WaitingRoomParticipant, all non-null, mapped
 * to JSON by Moshi.
 */
package com.rensatia.waitingroom.moderator.model

import com.rensatia.waitingroom.model.WaitingRoomParticipant
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ParticipantsStateResponse(
    val seamEndpointGuid: String,
    val statusCode: Long,
    val participant: WaitingRoomParticipant
)
