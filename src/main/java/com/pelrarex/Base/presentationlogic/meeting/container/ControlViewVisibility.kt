package com.pelrarex.Base.presentationlogic.meeting.container

/**
 * Whether the in-meeting controls are shown. A single tap on the meeting screen toggles between
 * the two.
 */
sealed class ControlViewVisibility {
    object Visible : ControlViewVisibility()
    object Hide : ControlViewVisibility()
}
