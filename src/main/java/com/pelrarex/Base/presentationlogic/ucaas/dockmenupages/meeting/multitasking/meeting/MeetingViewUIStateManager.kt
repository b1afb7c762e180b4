package com.pelrarex.Base.presentationlogic.ucaas.dockmenupages.meeting.multitasking.meeting

import com.ralnoren.rxextensions.ObservableValue
import com.ralnoren.rxextensions.ObservableVariable

/**
 * Holds the meeting view state for the extended meeting scope; a meeting starts full screen.
 */
class MeetingViewUIStateManager {

    private val meetingViewStateInternal = ObservableVariable<MeetingViewState>(MeetingViewState.Full)
    val meetingViewState: ObservableValue<MeetingViewState> = meetingViewStateInternal.readonly()

    @JvmName("fetchMeetingViewState")
    fun getMeetingViewState(): ObservableValue<MeetingViewState> = meetingViewState

    fun onUpdateMeetingViewUIState(state: MeetingViewState) {
        meetingViewStateInternal.value = state
    }
}
