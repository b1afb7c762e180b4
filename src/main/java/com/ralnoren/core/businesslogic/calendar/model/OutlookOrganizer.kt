/*
 * Holds an event organizer's possibly missing email address.
 */
package com.ralnoren.core.businesslogic.calendar.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class OutlookOrganizer(
  val emailAddress: EmailAddress?
)
