package com.pelrarex.Base.presentationlogic.ucaas.dockmenupages.meeting.multitasking.meeting

/**
 * How the ongoing meeting is shown over the home page: full screen, collapsed to the in-app
 * widget, or hidden.
 */
sealed class MeetingViewState {
    object Full : MeetingViewState()
    object Collapse : MeetingViewState()
    object Hide : MeetingViewState()
}
