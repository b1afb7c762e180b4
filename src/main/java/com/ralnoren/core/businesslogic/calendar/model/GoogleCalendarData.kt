/*
 * Holds one calendar event read from JSON. Only id is non-null, so every other field may be absent
 * or null. GoogleCalendarDataJsonAdapter converts it to and from JSON.
 */
package com.ralnoren.core.businesslogic.calendar.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GoogleCalendarData(
    val id: String,
    val summary: String?,
    val description: String?,
    val location: String?,
    val organizer: GoogleOrganizer?,
    val start: EventDateTime?,
    val end: EventDateTime?,
    val conferenceData: ConferenceData?,
    val recurrence: List<String>?,
    val attendees: List<GoogleEventAttendee>?
)
