/*
 * Scheduled-meeting data read through Moshi; only addAttendeePasscode must be present, since every
 * other property is nullable and may be omitted.
 */
package com.rensatia.waitingroom.participant.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ScheduledMeetingInfo(
    val addAttendeePasscode: Boolean,
    val title: String?,
    val attendeePasscode: String?,
    val advancedMeetingOptions: AdvancedMeetingOptions?,
    val customMeetingProperties: CustomMeetingProperties?,
    val start: Long?,
    val endPointVersion: String?
)
