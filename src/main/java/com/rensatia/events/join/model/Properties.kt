/*
 * Holds a sharing URL plus optional tokens and an email, with a generated Moshi adapter; four
 * parameters default to null.
 */
package com.rensatia.events.join.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Properties(
  val sharingUrl: String,
  val userAccessToken: String?,
  val roomAccessToken: String? = null,
  val emailId: String?,
  val enterpriseAccessKey: String? = null,
  val regToken: String? = null,
  val expiredToken: String? = null,
)
