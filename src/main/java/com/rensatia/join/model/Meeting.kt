/*
 * Holds meeting fields mapped from JSON; the key "meetingNumericId" fills meetingId, and only
 * endpointUri and sipUri accept null.
 */
package com.rensatia.join.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Meeting(
  val isModerator: Boolean,
  val leaderId: Long,
  @Json(name = "meetingNumericId")
  val meetingId: String,
  val id: String,
  val meetingUri: String,
  val endpointUri: String?,
  val sipUri: String?,
  val endpointUriSet: List<String>,
)
