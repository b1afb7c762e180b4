/*
 * Returns event dial-in numbers. While an event is in progress it wraps the event join manager's
 * current result; otherwise it asks the manager to fetch dial-in for the given join information.
 */
package com.rensatia.join.dialIn

import com.rensatia.events.join.EventJoinInformation
import com.rensatia.events.join.EventJoinManager
import com.rensatia.events.join.EventJoinResult

import io.reactivex.rxjava3.core.Single

class EventDialInManager(
    private val eventJoinManager: EventJoinManager,
) {
    fun fetchEventDialInNumbers(eventJoinInformation: EventJoinInformation): Single<EventJoinResult> {
        // isEventInProgress is a function, so the check runs anew on each call.
        return if (eventJoinManager.isEventInProgress.invoke()) Single.just(eventJoinManager.eventDialInResult)
        else eventJoinManager.getEventDialIn(eventJoinInformation)
    }
}
