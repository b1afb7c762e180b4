package com.pelrarex.Base.presentationlogic.meeting.action

/** Hang-up button: the fragment decides between leaving and the end dialogs. */
class HangUpClickHandler(private val fragment: MeetingActionFragment) : () -> Unit {
    override fun invoke() {
        fragment.buttonHangUpClickListener()
    }
}
