/*
 * These two function objects serve a camera-state subscription. The consumer passes each
 * CameraUIState to the fragment's handleCameraStateUI. The error handler logs a stream error with
 * the fragment's class name.
 */
package com.pelrarex.Base.presentationlogic.meeting.action

import com.pelrarex.Base.presentationlogic.preview.CameraUIState
import timber.log.Timber

/** Shows each camera state on the action bar's camera button. */
class CameraStateConsumer(private val fragment: MeetingActionFragment) : (CameraUIState) -> Unit {
    override fun invoke(state: CameraUIState) {
        fragment.handleCameraStateUI(state)
    }
}

class CameraStateErrorHandler(private val fragment: MeetingActionFragment) : (Throwable) -> Unit {
    override fun invoke(t: Throwable) {
        Timber.tag("MeetingActionFragment").e(t, "Error observing camera state in ${fragment.javaClass.simpleName}")
    }
}
