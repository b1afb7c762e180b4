/*
 * Two-state flag for whether the meeting mode is shown or hidden.
 */
package com.pelrarex.Base.presentationlogic.meeting.container

sealed class MeetingModeVisibility {
    object Visible : MeetingModeVisibility()
    object Hide : MeetingModeVisibility()
}
