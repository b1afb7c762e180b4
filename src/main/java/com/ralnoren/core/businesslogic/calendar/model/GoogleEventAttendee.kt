/*
 * Holds one event attendee, whose email may be absent or null.
 */
package com.ralnoren.core.businesslogic.calendar.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GoogleEventAttendee(
    val email: String?,
)
