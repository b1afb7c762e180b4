package com.rensatia.inmeeting.livemeeting

import com.rensatia.inmeeting.liveinterpretation.LiveInterpretationState

/**
 * Maps the live meeting values the server sends to the states the SDK exposes.
 */
class LiveMeetingUtilities {

    /**
     * The server's meetingState name (case is ignored); an unknown or missing name means no meeting.
     */
    fun getMeetingState(meetingState: String?): MeetingStates = when {
        meetingState.equals("WaitingForModerator", ignoreCase = true) -> MeetingStates.WaitingForModerator
        meetingState.equals("MeetingStarted", ignoreCase = true) -> MeetingStates.MeetingStarted
        meetingState.equals("ActiveMeeting", ignoreCase = true) -> MeetingStates.ActiveMeeting
        else -> MeetingStates.NoMeeting
    }

    /**
     * Interpretation counts as started only when the server says it is active.
     */
    fun getLiveInterpretationStatus(active: Boolean?): LiveInterpretationState =
        if (active == true) LiveInterpretationState.Started else LiveInterpretationState.Stopped
}
