package com.rensatia.inmeeting.meetingPolls

/**
 * State of a meeting poll as announced to participants (see PollInfo).
 */
enum class PollStatus {
    STARTED,
    ENDED
}
