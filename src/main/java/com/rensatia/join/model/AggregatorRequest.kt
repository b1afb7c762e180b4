/*
 * Holds the fields of a JSON request mapped by Moshi; meetingId, passCode and userId use other
 * JSON key names, and absent keys fall back to the defaults declared here.
 */
package com.rensatia.join.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AggregatorRequest(

  @Json(name = "meetingNumericId")
  val meetingId: String?,

  @Json(name = "meetingPasscode")
  val passCode: String?,

  val endpointName: String,
  val endpointType: String,
  val proxyTraversal: Boolean = true,
  val languageCode: String? = "en",
  val attributes: Array<String>? = null,
  val capabilities: Array<String> = arrayOf("AUDIO", "VIDEO", "CONTENT"),
  @Json(name = "bjnUserId")
  val userId: Long = 0,
)
