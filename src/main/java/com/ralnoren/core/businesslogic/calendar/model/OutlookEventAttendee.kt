/*
 * Holds one event attendee's possibly missing email address.
 */
package com.ralnoren.core.businesslogic.calendar.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class OutlookEventAttendee(
  val emailAddress: EmailAddress?
)
