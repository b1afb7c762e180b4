/*
 * Holds a response's events as a Set, so equal events collapse.
 */
package com.ralnoren.core.businesslogic.calendar.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GoogleData(val items: Set<GoogleCalendarData>)
