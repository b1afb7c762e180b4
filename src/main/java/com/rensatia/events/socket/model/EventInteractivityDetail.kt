package com.rensatia.events.socket.model

import com.squareup.moshi.JsonClass

/**
 * Data class that represents the payload data of an interactivity detail event.
 */
@JsonClass(generateAdapter = true)
data class EventInteractivityDetail(
  val endpointGUID: String? = null) {}
