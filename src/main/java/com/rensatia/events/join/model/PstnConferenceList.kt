/*
 * Holds a country name, conference id, two phone numbers and an email link, all nullable, with a
 * generated Moshi adapter.
 */
package com.rensatia.events.join.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PstnConferenceList(
  val countryName: String?,
  val conferenceId: String?,
  val phoneNumber: String?,
  val tollFreeNumber: String?,
  val emailPremiumNumberLink: String?,
)
