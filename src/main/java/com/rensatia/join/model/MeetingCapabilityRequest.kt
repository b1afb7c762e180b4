/*
 * Pairs a connection GUID with its list of media capabilities for JSON serialization.
 */
package com.rensatia.join.model

import com.rensatia.join.MediaCapability
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MeetingCapabilityRequest(
  val connectionGuid: String,
  val capabilities: List<MediaCapability>,
)
