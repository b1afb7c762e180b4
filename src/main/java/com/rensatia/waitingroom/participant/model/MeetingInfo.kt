/*
 * Holds meeting details decoded from JSON: event service URL, number lists, leader, scheduled and
 * live meeting data, and a personal-meeting flag. Moshi generates a JSON adapter for it.
 */
package com.rensatia.waitingroom.participant.model

import com.rensatia.join.model.BjnNumbers
import com.rensatia.join.model.LeaderInfo
import com.rensatia.join.model.LiveMeetingInfo
import com.rensatia.join.model.MeetingNumbers
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MeetingInfo(
        val eventServiceURL: String,
        val allBJNNumbers: List<BjnNumbers>,
        val leaderInfo: LeaderInfo,
        val scheduledMeetingInfo: ScheduledMeetingInfo,
        val meetingNumbers: MeetingNumbers,
        val isPersonalMeeting: Boolean,
        val liveMeetingInfo: LiveMeetingInfo
)
