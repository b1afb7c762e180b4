/*
 * Holds one scheduled meeting's data as read from JSON by Moshi. Only addAttendeePasscode and
 * isExpired are non-null. Every other property may be absent or null, so callers must handle null
 * for each of them.
 */
package com.rensatia.join.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ScheduledMeetingInfo(
    val addAttendeePasscode: Boolean,
    val title: String?,
    val attendeePasscode: String?,
    val advancedMeetingOptions: AdvancedMeetingOptions?,
    val customMeetingProperties: CustomMeetingProperties?,
    val isLargeMeeting: Boolean?,
    val timezone: String?,
    val start: Long?,
    val endPointType: String?,
    val deleted: Boolean?,
    val endPointVersion: String?,
    val end: Long?,
    val allow720p: Boolean?,
    val id: Int?,
    val locked: Boolean?,
    val isExpired: Boolean,
    val configurations: LiveInterpretationResponse?,
)
