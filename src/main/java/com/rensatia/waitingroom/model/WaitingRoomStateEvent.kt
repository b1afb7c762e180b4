/*
 * Pairs an event name with its WaitingRoomStateProps payload for JSON handling.
 */
package com.rensatia.waitingroom.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class WaitingRoomStateEvent(
  val event: String,
  val props: WaitingRoomStateProps
)
