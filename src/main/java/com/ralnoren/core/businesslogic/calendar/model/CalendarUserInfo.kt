/*
 * Holds one non-null email, with a generated Moshi adapter.
 */
package com.ralnoren.core.businesslogic.calendar.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class CalendarUserInfo(
  public val email: String
)
