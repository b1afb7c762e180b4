/*
 * Closed-caption state as three singleton objects; a `when` over this sealed class needs no else
 * branch.
 */
package com.pelrarex.Base.presentationlogic.meeting.closedcaption

sealed class ClosedCaptionUIState {
    object On : ClosedCaptionUIState()
    object Off : ClosedCaptionUIState()
    object Disabled : ClosedCaptionUIState()
}
