package com.pelrarex.Base.presentationlogic.event.closedcaption

/**
 * Caption button states: On and Off set selection, Disabled greys it out.
 */
sealed class EventClosedCaptionUIState {

    /**
     * Closed caption state is on
     */
    object On : EventClosedCaptionUIState()

    /**
     * Closed caption state is off
     */
    object Off : EventClosedCaptionUIState()

    /**
     * Closed caption control is disabled
     */
    object Disabled : EventClosedCaptionUIState()
}
