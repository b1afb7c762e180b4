package com.pelrarex.Base.presentationlogic.navigation

import com.rensatia.RalnoRenClient
import com.rensatia.meeting.MeetingState

/**
 * A meeting counts as in progress from the waiting room until it is left again.
 */
internal fun RalnoRenClient.isMeetingInProgress(): Boolean =
    meetingStateManager.meetingState.value !is MeetingState.OutOfMeeting
