package com.rensatia.events.socket.model

import com.squareup.moshi.JsonClass

/**
 * Data class that represents the payload data of a GUID assigned event.
 */
@JsonClass(generateAdapter = true)
data class EventGuidAssigned(
  val guid: String?,
  val eventId: String?) {}
