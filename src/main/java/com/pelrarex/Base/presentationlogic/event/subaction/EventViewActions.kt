package com.pelrarex.Base.presentationlogic.event.subaction

import com.pelrarex.Base.presentationlogic.meeting.container.ControlViewVisibility

/** What happens to the event view; the presenter's sub-action bar moves the opposite way. */
enum class EventViewActions {
    SHOW, HIDE, SHARE_SCREEN, EVENT_DISMISS;

    companion object {
        /** Shown controls mean the event view is out of the way, hidden ones that it covers the screen. */
        fun of(visibility: ControlViewVisibility): EventViewActions =
            if (visibility is ControlViewVisibility.Visible) HIDE else SHOW
    }
}

enum class EventPresenterEventType {
    EVENT_VISIBILITY_CHANGED
}

/** UI events the presenter's fragments report to InEventPresenterViewModel. */
sealed class EventPresenterUIEvents(val type: EventPresenterEventType) {
    class EventVisibilityChange(type: EventPresenterEventType, val isVisible: Boolean) : EventPresenterUIEvents(type)
}
