package com.rensatia.events.socket.model

import com.squareup.moshi.JsonClass

/**
 * Both fields are required: a missing or null value fails parsing. An empty roster list is
 * accepted.
 */
@JsonClass(generateAdapter = true)
data class EventRosterResponse(
  val pagination: Pagination,
  val roster: List<EventParticipant>
)
