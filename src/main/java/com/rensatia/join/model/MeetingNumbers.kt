/*
 * An immutable Moshi-mapped record of a meeting's dial-in details; every property is nullable, so
 * any key can be absent from or null in the JSON.
 */
package com.rensatia.join.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MeetingNumbers(
    val allowDirectDial: Boolean?,
    val meetingId: String?,
    val moderatorPasscode: String?,
    val numbers: List<BjnNumbers>?,
    val participantPasscode: String?,
    val partnerIntegratedMeeting: Boolean?,
    val precision: String?,
    val pstnLocalizationSupported: Boolean?,
    val pstnNumbersUrl: String?,
    val useAttendeePasscode: Boolean?
)
