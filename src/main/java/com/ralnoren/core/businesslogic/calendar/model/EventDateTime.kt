/*
 * Holds optional dateTime, timeZone and date strings, each null when absent.
 */
package com.ralnoren.core.businesslogic.calendar.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class EventDateTime(
    val dateTime: String? = null,
    val timeZone: String? = null,
    val date: String? = null
)
