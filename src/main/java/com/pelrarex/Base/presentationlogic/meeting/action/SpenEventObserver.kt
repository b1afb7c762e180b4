package com.pelrarex.Base.presentationlogic.meeting.action

import com.pelrarex.Base.presentationlogic.spen.SPenEvent

/** The S Pen button toggles the mic on a click and the camera on a double click. */
class SpenEventObserver(private val fragment: MeetingActionFragment) : (SPenEvent) -> Unit {
    override fun invoke(event: SPenEvent) {
        when (event) {
            SPenEvent.ButtonClick -> MicClickHandler(fragment).invoke()
            SPenEvent.ButtonDoubleClick -> CameraClickHandler(fragment, fragment.viewBinding).invoke()
        }
    }
}
