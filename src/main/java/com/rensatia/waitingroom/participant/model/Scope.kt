/*
 * Wraps one required WaitingRoom, which Moshi maps under the JSON key waitingRoom.
 */
package com.rensatia.waitingroom.participant.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Scope(
    val waitingRoom: WaitingRoom,
)
