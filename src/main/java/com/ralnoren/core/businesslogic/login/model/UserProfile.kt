/*
 * Holds a user's optional profile fields, each with a default, so Moshi's generated adapter can
 * fill in any field missing from the JSON.
 */
package com.ralnoren.core.businesslogic.login.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UserProfile(
  val firstName: String? = null,
  val middleName: String? = null,
  val lastName: String? = null,
  val emailId: String? = null,
  val phone: String? = null,
  val company: String? = null,
  val timezone: String? = null,
  val language: String? = null,
  val title: String? = null,
  val passwordChangeRequired: Boolean? = false
)
