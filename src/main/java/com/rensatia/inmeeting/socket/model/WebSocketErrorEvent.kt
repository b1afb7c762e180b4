/*
 * Payload of a WebSocket error: an error object plus a status code.
 */
package com.rensatia.inmeeting.socket.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class WebSocketErrorEvent (
  val error: Error,
  val status: Int
)
