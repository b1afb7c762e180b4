package com.pelrarex.Base.presentationlogic.meeting.action

import io.reactivex.rxjava3.functions.Consumer
import timber.log.Timber

/**
 * When the call becomes active the more-options tooltip is registered; the hang-up icon and the
 * bar background follow the active state.
 */
class CallActiveStateConsumer(private val fragment: MeetingActionFragment) : Consumer<Boolean> {
    override fun accept(isActive: Boolean) {
        fragment.setEndButton()
        fragment.setMoreOptionBackgroundByMode(fragment.containerViewModel.meetingModeState.value)
        if (isActive) {
            fragment.registerForTooltip()
        }
    }
}

object CallActiveStateErrorHandler : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        Timber.tag("MeetingActionFragment").e(t, "Error observing call active state")
    }
}
