/*
 * Describes one waiting-room participant, mapped from JSON keys of the same names; only token may
 * be null, and joinTime is a Long.
 */
package com.rensatia.waitingroom.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class WaitingRoomParticipant(
    @Json(name = "endpointGuid")
    val endpointGuid : String,
    @Json(name = "joinTime")
    val joinTime : Long,
    @Json(name = "name")
    val name : String,
    @Json(name = "seamEndpointGuid")
    val seamEndpointGuid : String,
    @Json(name = "status")
    val status : String,
    @Json(name = "token")
    val token : String?
)
