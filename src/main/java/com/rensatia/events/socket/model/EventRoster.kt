/*
 * Holds one roster notification, every field nullable, with its JSON adapter generated by Moshi.
 */
package com.rensatia.events.socket.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class EventRoster(
  val participant: EventParticipant?,
  val notificationType: String?,
  val name: String?,
  val oldName: String?,
  val role: String?,
  val endpointGuid: String?,
  val notificationTime: Long?,
)
