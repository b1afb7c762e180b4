/*
 * Carries an endpoint GUID and a status string, mapped to JSON through Moshi.
 */
package com.rensatia.waitingroom.moderator.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ParticipantsStateRequest(
    val seamEndpointGuid: String,
    val status: String
)
