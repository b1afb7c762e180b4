/*
 * Mutable record of an earlier meeting; unset fields stay null, moderatorId -1, and times 0.
 */
package com.rensatia.join

class PreviousMeetingData(
    var meetingId: String? = null,
    var moderatorId: Long = -1,
    var leaderUserName: String? = null,
    var meetingToken: String? = null,
    var callGuid: String? = null,
    var meetingStartTime: Long = 0,
    var meetingEndTime: Long = 0,
    var meetingQuality: MeetingQuality = MeetingQuality(),
)
