/*
 * Holds a scheduled meeting's details as decoded from a JSON response. Moshi builds the adapter
 * for this class when the code is compiled, so JSON is read without reflection. The class has no
 * logic of its own: callers read its fields once parsing is done.
 */
package com.rensatia.scheduling

import com.rensatia.join.dialout.model.PSTNPairingInfo
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * JSON keys "id", "numericMeetingId" and "title" fill scheduledId, meetingId and meetingTitle.
 * Every other property uses its own name as its key. Every property is nullable, so a JSON null in
 * any field parses without error.
 */
@JsonClass(generateAdapter = true)
data class MeetingDetailsResponse(
    @Json(name = "id") val scheduledId: String? = null,
    val isLargeMeeting: Boolean?,
    val emailList: List<String?>?,
    val recurrencePattern: RecurrencePattern?,
    val attendees: List<AttendeesItem?>?,
    val timezone: String?,
    val start: Long?,
    val description: String?,
    val isScheduled: Boolean?,
    @Json(name = "numericMeetingId") val meetingId: String? = null,
    @Json(name = "title") val meetingTitle: String? = null,
    val eventIndex: Int?,
    val meetingMode: String?,
    val endPointType: String?,
    val addAttendeePasscode: Boolean?,
    val endPointVersion: String?,
    val passcode: String? = null,
    val end: Long?,
    val uniqueId: Int?,
    val registeredEventToken: String? = null,
    val dataSourceType: String? = null,
    val attendeePasscode: String? = null,
    val pstnInitInfo: PSTNPairingInfo? = null,
    val next: Next? = null,
    val last: Last? = null,
    val first: First? = null,
    val moderator: Moderator? = null,
    val sharingUrl: String? = null,
    val role: String? = null,
    val eventId: String? = null,
    val moderatorUrl: String? = null,
    val attendeeUrl: String? = null,
    val panelistUrl: String? = null,
    val hostUrl: String? = null,
)
