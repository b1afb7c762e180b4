/*
 * Wraps the EventJoinApi endpoints used to join an event, so each one returns an Rx Single passed
 * through the same BjnScheduler single transformer. The event-scoped reads take an event id and a
 * raw event token and pass the token through eventAccessTokenHeader before calling the API.
 * getEventAccessToken forwards its request object unchanged with no token argument. enterEvent
 * takes every identifying value (event id, role, token, join name, email) from an EventSession
 * instead of from separate arguments. The class holds no state besides its two injected
 * collaborators, so calls are independent and may be made in any order.
 */
package com.rensatia.events.network.manager

import com.rensatia.events.inevent.EventSession
import com.rensatia.events.join.model.EventAccessTokenRequest
import com.rensatia.events.join.model.EventAccessTokenResponse
import com.rensatia.events.join.model.EventCustomizationInfo
import com.rensatia.events.join.model.EventDetailsResponse
import com.rensatia.events.join.model.EventFeatureResponse
import com.rensatia.events.join.model.EventLiveInterpretationsStreamingDetailsInfo
import com.rensatia.events.join.model.JoinEventBody
import com.rensatia.events.join.model.JoinEventDetail
import com.rensatia.events.network.eventAccessTokenHeader
import com.rensatia.events.network.api.EventJoinApi
import com.rensatia.events.socket.model.EventInteractivityDetail
import com.rensatia.events.socket.model.EventParticipant
import com.rensatia.events.socket.model.EventVideoStreamDetail
import com.ralnoren.rxextensions.utils.BjnScheduler
import io.reactivex.rxjava3.core.Single

class EventJoinApiManager(
    private val eventJoinApi: EventJoinApi,
    private val bjnScheduler: BjnScheduler
) {

    /**
     * Builds the JoinEventBody from the session's join information plus the caller's endpoint GUID
     * and optional interactivity detail, which stays null in the body unless supplied; the emitted
     * EventParticipant is whatever the API returns for this join.
     */
    fun enterEvent(
        eventSession: EventSession,
        endpointGUID: String,
        instanceId: String,
        interactivityDetail: EventInteractivityDetail? = null,
    ): Single<EventParticipant> {

        return eventJoinApi.enterEvent(
            eventUuid = eventSession.eventPublicDetailsResponse.eventId,
            instanceId = instanceId,
            role = eventSession.eventPublicDetailsResponse.role.lowercase(),
            accessToken = eventAccessTokenHeader(eventSession.eventAccessToken.eventToken),
            bodyParams = JoinEventBody(
                name = eventSession.eventJoinInformation.joinName.value,
                endpointGUID = endpointGUID,
                detail = JoinEventDetail(
                    emailId = eventSession.eventJoinInformation.userEmail
                ),
                interactivityDetail = interactivityDetail
            )
        ).compose(bjnScheduler.applySingleScheduler())
    }

    /**
     * Same pattern as the other event-scoped reads: the raw token is wrapped by
     * eventAccessTokenHeader and the Single is composed with the scheduler transformer.
     */
    fun getAllActiveLiveInterpretationStreams(
        eventId: String,
        eventToken: String,
    ): Single<EventLiveInterpretationsStreamingDetailsInfo> {
        return eventJoinApi.getAllActiveLiveInterpretationStreams(
            eventId = eventId,
            token = eventAccessTokenHeader(eventToken),
        )
            .compose(bjnScheduler.applySingleScheduler())
    }

    /**
     * Unlike the other calls, this one takes no separate token; the request object goes to
     * getEventsAccessToken as given.
     */
    fun getEventAccessToken(eventAccessTokenRequest: EventAccessTokenRequest): Single<EventAccessTokenResponse> {
        return eventJoinApi.getEventsAccessToken(eventAccessTokenRequest)
            .compose(bjnScheduler.applySingleScheduler())
    }

    fun getEventCustomizationInfo(
        eventId: String,
        eventToken: String
    ): Single<EventCustomizationInfo> {
        return eventJoinApi.getEventCustomizationInfo(
            eventId = eventId,
            token = eventAccessTokenHeader(eventToken)
        ).compose(bjnScheduler.applySingleScheduler())
    }

    fun getEventDetails(
        eventId: String,
        eventToken: String
    ): Single<EventDetailsResponse> {
        return eventJoinApi.getEventDetails(
            eventId = eventId,
            token = eventAccessTokenHeader(eventToken)
        ).compose(bjnScheduler.applySingleScheduler())
    }

    /**
     * Delegates to the API's getFeatures method; only the manager-side name differs.
     */
    fun getEventFeatures(
        eventId: String,
        eventToken: String
    ): Single<EventFeatureResponse> {
        return eventJoinApi.getFeatures(
            eventId = eventId,
            token = eventAccessTokenHeader(eventToken)
        ).compose(bjnScheduler.applySingleScheduler())
    }

    fun getEventVideoShare(
        eventId: String,
        eventToken: String
    ): Single<EventVideoStreamDetail> {
        return eventJoinApi.getEventVideoShare(
            eventId = eventId,
            token = eventAccessTokenHeader(eventToken)
        ).compose(bjnScheduler.applySingleScheduler())
    }
}
