/*
 * Carries one meeting's details decoded from JSON, with nested objects for leader, schedule,
 * endpoints, numbers and live state.
 */
package com.rensatia.join.model

import com.squareup.moshi.JsonClass

/**
 * Moshi generates this adapter; a missing or null value fails parsing for every field except
 * eventServiceURL.
 */
@JsonClass(generateAdapter = true)
data class MeetingInfo(
    val assetServiceURL: String,
    val eventServiceURL: String?,
    val allBJNNumbers: List<BjnNumbers>,
    val leaderInfo: LeaderInfo,
    val scheduledMeetingInfo: ScheduledMeetingInfo,
    val enabledEndpoints: EnabledEndpoints,
    val meetingNumbers: MeetingNumbers,
    val forceModeratorLogin: Boolean,
    val isPersonalMeeting: Boolean,
    val liveMeetingInfo: LiveMeetingInfo
)
