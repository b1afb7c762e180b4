/*
 * Two function objects bound to one MeetingActionFragment: one hands each mic state to the
 * fragment's handledMicStateUI, the other logs a failure of that stream.
 */
package com.pelrarex.Base.presentationlogic.meeting.action

import com.pelrarex.Base.presentationlogic.preview.MicUIState
import timber.log.Timber

/** Shows each mic state on the action bar's mic button. */
class MicStateConsumer(private val fragment: MeetingActionFragment) : (MicUIState) -> Unit {
    override fun invoke(state: MicUIState) {
        fragment.handledMicStateUI(state)
    }
}

/**
 * Only logs, tagged with the fragment's class name; nothing is retried here.
 */
class MicStateErrorHandler(private val fragment: MeetingActionFragment) : (Throwable) -> Unit {
    override fun invoke(t: Throwable) {
        Timber.tag("MeetingActionFragment").e(t, "Error observing mic state in ${fragment.javaClass.simpleName}")
    }
}
