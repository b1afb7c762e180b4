/*
 * Holds three required strings, with a Moshi-generated adapter.
 */
package com.rensatia.join.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class InterpretationLanguage(
  val code: String,
  val language: String,
  val id: String,
)
