package com.pelrarex.Base.presentationlogic.meeting.transfermeeting

/** A failed join of the meeting a transfer moves to. */
data class JoinMeetingError(
    val meetingLink: String,
    val meetingID: String,
    val conferenceError: String?,
    val presentationError: String?,
    val message: String?,
    val isJoinError: Boolean,
    val isReconnecting: Boolean,
    val isRetryable: Boolean,
    val passcode: String?
)
