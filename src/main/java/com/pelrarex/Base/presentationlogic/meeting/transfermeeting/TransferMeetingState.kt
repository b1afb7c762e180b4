package com.pelrarex.Base.presentationlogic.meeting.transfermeeting

/** Steps of a meeting transfer (breakout, main room, maintenance move) as the screen shows them. */
sealed class TransferMeetingState {
    /** Waiting before the move; the duration is in seconds. */
    data class TransferMeetingWaitingInLobby(val waitingLobbyDuration: Int) : TransferMeetingState()
    object TransferMeetingLeft : TransferMeetingState()
    object TransferMeetingJoining : TransferMeetingState()
    object TransferMeetingJoined : TransferMeetingState()
    object TransferMeetingFailed : TransferMeetingState()
}
