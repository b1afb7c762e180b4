/*
 * Wraps the set of calendar entries read from a value key.
 */
package com.ralnoren.core.businesslogic.calendar.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class OutlookData(
  val value: Set<OutlookCalendarData>
)
