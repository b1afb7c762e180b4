/*
 * Maps the JSON key LIVE_A2M_API_URL to primeTmeBaseUrl through a generated Moshi adapter.
 */
package com.rensatia.events.join.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PrimeTimeConfigResponse(
  @Json(name = "LIVE_A2M_API_URL") val primeTmeBaseUrl: String
)
