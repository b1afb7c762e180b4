/*
 * Holds one waiting-room event: its event name and a list of participants.
 */
package com.rensatia.waitingroom.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class WaitingRoomEvent(
    @Json(name = "event")
    val event : String,
    @Json(name = "props")
    val props : List<WaitingRoomParticipant>
)
