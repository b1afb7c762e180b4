/*
 * Data model for a waiting-room user, stored under snake_case JSON keys.
 */
package com.rensatia.inmeeting.socket.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class WaitingRoomUser(
  @Json(name = "full_name") val fullName: String,
  @Json(name = "is_leader") val isLeader: Boolean,
)
