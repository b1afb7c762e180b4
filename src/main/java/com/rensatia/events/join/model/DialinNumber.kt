/*
 * Dial-in number strings; JSON key us_tollfree maps to usTollFree, alternate defaults null.
 */
package com.rensatia.events.join.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DialinNumber(
  val alternate: String? = null,
  @Json(name = "us")
  val us: String?,
  @Json(name = "us_tollfree")
  val usTollFree: String?
)
