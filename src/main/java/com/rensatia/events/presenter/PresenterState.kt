/*
 * Presenter status: either out of the event with a reason, or in it with event and call state.
 */
package com.rensatia.events.presenter

import com.rensatia.events.inevent.EventStatus
import com.rensatia.inmeeting.CallState

sealed class PresenterState {
    data class OutOfEvent(val reason: String) : PresenterState()
    data class InEvent(val eventStatus: EventStatus, val callState: CallState) : PresenterState()
}
