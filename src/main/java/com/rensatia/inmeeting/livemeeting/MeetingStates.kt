package com.rensatia.inmeeting.livemeeting

/**
 * State of the live meeting as the server reports it in its meetingState field.
 */
sealed class MeetingStates {
    object NoMeeting : MeetingStates()
    object WaitingForModerator : MeetingStates()
    object MeetingStarted : MeetingStates()
    object ActiveMeeting : MeetingStates()
}
