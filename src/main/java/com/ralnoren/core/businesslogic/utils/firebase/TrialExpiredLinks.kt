/*
 * Holds two required link strings, read from the JSON keys contact_us and see_plans.
 */
package com.ralnoren.core.businesslogic.utils.firebase

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TrialExpiredLinks(
  @Json(name = "contact_us") val contactUs: String,
  @Json(name = "see_plans") val seePlans: String
)
