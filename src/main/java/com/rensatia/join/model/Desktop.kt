/*
 * Three nullable strings that Moshi reads from and writes to a JSON object.
 */
package com.rensatia.join.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Desktop(
  val browser: String?,
  val lync: String?,
  val skypeforbusiness: String?
)
