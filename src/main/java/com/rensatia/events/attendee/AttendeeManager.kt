package com.rensatia.events.attendee

import com.rensatia.events.attendee.api.AttendeeApiManager
import com.rensatia.events.inevent.EventInstanceManager
import com.rensatia.events.inevent.EventSession
import com.rensatia.events.socket.EventWebSocketManager
import com.ralnoren.rxextensions.utils.BjnScheduler
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.disposables.CompositeDisposable

/**
 * The attendee's own presence in the event: leaving tells the server to drop this endpoint
 * (the guid the event socket assigned) from the current instance.
 */
class AttendeeManager(
    private val attendeeApiManager: AttendeeApiManager,
    private val eventWebSocketManager: EventWebSocketManager,
    private val eventSession: EventSession,
    private val eventInstanceManager: EventInstanceManager,
    compositeDisposable: CompositeDisposable,
    private val bjnScheduler: BjnScheduler
) {
    fun leaveEvent(): Completable = attendeeApiManager.leaveEvent(
        eventSession.eventId,
        eventInstanceManager.eventInstanceStatus.value,
        eventWebSocketManager.eventGuid.value,
        eventSession.eventAccessToken.eventToken
    ).compose(bjnScheduler.applyCompletableScheduler())

}
