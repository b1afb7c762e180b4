/*
 * Outcome of a reconnection attempt: Success, or Failure carrying the EventJoinResult it returned.
 */
package com.pelrarex.Base.presentationlogic.event.container

import com.rensatia.events.join.EventJoinResult

sealed class EventReconnectState {
    data class Failure(
        val eventJoinResult: EventJoinResult
    ) : EventReconnectState()

    object Success : EventReconnectState()
}
