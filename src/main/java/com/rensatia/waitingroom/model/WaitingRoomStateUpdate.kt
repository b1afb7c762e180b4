/*
 * An event name paired with the WaitingRoomState it carries.
 */
package com.rensatia.waitingroom.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class WaitingRoomStateUpdate(
    val event: String,
    val props: WaitingRoomState
)
