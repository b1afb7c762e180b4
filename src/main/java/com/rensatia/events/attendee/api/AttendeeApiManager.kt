package com.rensatia.events.attendee.api

import com.rensatia.events.network.api.InEventApi
import com.rensatia.events.network.eventAccessTokenHeader
import io.reactivex.rxjava3.core.Completable

/**
 * Attendee calls of the event user service.
 */
class AttendeeApiManager(private val inEventApi: InEventApi) {

    /** Removes the attendee with endpoint [guid] from the event instance. */
    fun leaveEvent(eventId: String, instanceId: String?, guid: String?, eventToken: String): Completable =
        inEventApi.leaveEventAttendee(eventId, instanceId, guid, eventAccessTokenHeader(eventToken))
}
