/*
 * Outlook calendar event with body, times, location, attendees and organizer; every property
 * except subject is non-null with no default.
 */
package com.ralnoren.core.businesslogic.calendar.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class OutlookCalendarData(
    val id: String,
    val subject: String?,
    val body: Body,
    val start: EventDateTime,
    val end: EventDateTime,
    val location: Location,
    val attendees: List<OutlookEventAttendee>,
    val organizer: OutlookOrganizer
)
