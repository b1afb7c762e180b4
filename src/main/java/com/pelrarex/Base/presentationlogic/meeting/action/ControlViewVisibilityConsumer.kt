package com.pelrarex.Base.presentationlogic.meeting.action

import com.pelrarex.Base.presentationlogic.meeting.container.ControlViewVisibility
import timber.log.Timber

/**
 * Fades the action bar in and out with the other meeting controls on a single tap; alpha keeps
 * the layout from shifting.
 */
class ControlViewVisibilityConsumer(
    private val fragment: MeetingActionFragment
) : (ControlViewVisibility) -> Unit {
    override fun invoke(visibility: ControlViewVisibility) {
        fragment.viewBinding.meetingActionRootView.animate()
            .alpha(if (visibility is ControlViewVisibility.Visible) 1f else 0f)
    }
}

object ControlViewVisibilityErrorHandler : (Throwable) -> Unit {
    override fun invoke(t: Throwable) {
        Timber.tag("MeetingActionFragment").e(t, "Error observing control visibility")
    }
}
