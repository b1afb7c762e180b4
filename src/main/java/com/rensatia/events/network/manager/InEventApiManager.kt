/*
 * Wraps the event REST calls for chat posting and scrollback, stage promotion requests, roster,
 * participant, watermark, polls, on-prem discovery and tracker lookup, caption translation and
 * attendee counts. Each method forwards its arguments to one InEventApi call and composes the
 * result with a transformer from bjnScheduler, handing back a Completable or Single for the caller
 * to subscribe to. The class keeps no state beyond its two injected collaborators. Methods taking
 * an EventSession build the auth header from eventSession.eventAccessToken.eventToken with
 * eventAccessTokenHeader. Methods taking a plain token string either wrap it with
 * accessTokenHeader() or pass it unchanged.
 */
package com.rensatia.events.network.manager

import com.rensatia.events.chat.model.ChatMessageRequest
import com.rensatia.events.chat.model.EventChatMessage
import com.rensatia.events.inevent.EventSession
import com.rensatia.events.inevent.watermark.model.WatermarkResponse
import com.rensatia.events.join.model.OnPremDetailsResponse
import com.rensatia.events.network.eventAccessTokenHeader
import com.rensatia.events.network.api.InEventApi
import com.rensatia.events.socket.model.AttendeeCount
import com.rensatia.events.socket.model.EventParticipant
import com.rensatia.events.socket.model.EventRosterResponse
import com.rensatia.token.accessTokenHeader
import com.ralnoren.rxextensions.utils.BjnScheduler

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single

import okhttp3.ResponseBody

class InEventApiManager(private val inEventApi: InEventApi,
                        private val bjnScheduler: BjnScheduler) {
    /**
     * The token goes to the API exactly as given, with no accessTokenHeader() wrapping, so callers
     * must supply it in the form the endpoint expects; a null eventId is forwarded as is.
     */
    fun sendPublicChatMessage(eventId: String?,
                              token: String,
                              chatMessageRequest: ChatMessageRequest): Completable =
            inEventApi.postPublicChaMessage(eventId, token, chatMessageRequest).compose(bjnScheduler.applyCompletableScheduler())

    fun sendPrivateChatMessage(eventId: String?,
                               token: String,
                               chatMessageRequest: ChatMessageRequest): Completable =
            inEventApi.postPrivateChaMessage(eventId, token, chatMessageRequest).compose(bjnScheduler.applyCompletableScheduler())

    /**
     * Promotion calls take the event id from eventSession.eventId, whereas roster, watermark and
     * attendee count read it from eventSession.eventPublicDetailsResponse.eventId.
     */
    fun requestToPromote(eventSession: EventSession,
                         instanceId: String?,
                         guid: String?):
            Completable =
            inEventApi.requestToPromote(eventAccessTokenHeader(eventSession.eventAccessToken.eventToken),
                    eventSession.eventId, instanceId, guid).compose(bjnScheduler.applyCompletableScheduler())

    /**
     * Takes the same arguments as requestToPromote; nothing here tracks whether a request was sent
     * before it is withdrawn.
     */
    fun withdrawPromoteRequest(eventSession: EventSession,
                               instanceId: String?,
                               guid: String?):
            Completable =
            inEventApi.withdrawPromoteRequest(eventAccessTokenHeader(eventSession.eventAccessToken.eventToken),
                    eventSession.eventId, instanceId, guid).compose(bjnScheduler.applyCompletableScheduler())


    /**
     * The host is chosen per call through baseUrl, and paging is left to the caller, which passes
     * the page size and the timestamp to continue from.
     */
    fun getScrollbackMessages(baseUrl: String,
                              eventToken: String,
                              isPrivate: Boolean,
                              numberOfRecords: Int,
                              fromTimeStamp: Long): Single<List<EventChatMessage>> =
            inEventApi.getScrollbackMessages(baseUrl, eventToken.accessTokenHeader(), isPrivate, numberOfRecords, fromTimeStamp)
                    .compose(bjnScheduler.applySingleScheduler())

    /**
     * The API call takes filterPrefix before filterField, so the argument order there differs from
     * this method's parameter order; filterPrefix may be omitted by callers.
     */
    fun getEventRoster(eventSession: EventSession,
                       instanceId: String,
                       role: String,
                       filterField: String,
                       filterPrefix: String = ""): Single<EventRosterResponse> =
            inEventApi.getEventRoster(eventSession.eventPublicDetailsResponse.eventId,
                    instanceId,
                    role,
                    eventAccessTokenHeader(eventSession.eventAccessToken.eventToken),
                    filterPrefix,
                    filterField)
            .compose(bjnScheduler.applySingleScheduler())

    /**
     * instanceId and guid may be null and are forwarded unchanged for the API layer to handle.
     */
    fun getParticipantDetails(eventSession: EventSession, instanceId: String?, guid: String?): Single<EventParticipant> {
        return inEventApi.getParticipantDetails(eventSession.eventId, instanceId, guid, eventAccessTokenHeader(eventSession.eventAccessToken.eventToken))
                .compose(bjnScheduler.applySingleScheduler())
    }

    /**
     * Like the public and private chat posts, the token is forwarded without header wrapping.
     */
    fun sendBackStageChatMessage(eventId: String?,
                                 token: String,
                                 chatMessageRequest: ChatMessageRequest): Completable {
        return inEventApi.postBackStageChaMessage(eventId, token, chatMessageRequest)
                .compose(bjnScheduler.applyCompletableScheduler())
    }

    fun getEventWaterMark(eventSession: EventSession): Single<WatermarkResponse> {
        return inEventApi.getWaterMarkInfo(eventSession.eventPublicDetailsResponse.eventId,
                eventAccessTokenHeader(eventSession.eventAccessToken.eventToken))
                .compose(bjnScheduler.applySingleScheduler())
    }

    /**
     * Only completion or error reaches the caller; any response body is not exposed through this
     * Completable.
     */
    fun getPollDetails(eventSession: EventSession, instanceId: String?): Completable {
        return inEventApi.getPollsDetails(eventSession.eventId, instanceId,
                eventAccessTokenHeader(eventSession.eventAccessToken.eventToken))
                .compose(bjnScheduler.applyCompletableScheduler())
    }

    /**
     * The response body is read into a String by the map placed after the scheduler transformer,
     * so callers get the raw text with no parsing.
     */
    fun getDiscoveryDetails(baseUrl: String): Single<String> {
        return inEventApi.getOnPremDiscoveryDetails(baseUrl)
                .compose(bjnScheduler.applySingleScheduler())
                .map(ResponseBody::string)
    }

    /**
     * A non-null streamUrl is passed to the tracker lookup as the receiver of run.
     */
    fun getTrackerDetails(baseUrl: String,
                          eventToken: String,
                          streamUrl: String?): Single<OnPremDetailsResponse> {
        return streamUrl?.run {
            inEventApi.getOnPremTrackerDetails(baseUrl, eventToken.accessTokenHeader(),
                    this)
                    .compose(bjnScheduler.applySingleScheduler())
        } ?: kotlin.run {
            // With no streamUrl no request is made, and subscribers receive this
            // IllegalStateException at once.
            Single.error(IllegalStateException("No streaming urls found,cannot proceed further"))
        }

    }

    /**
     * The token is forwarded without accessTokenHeader() wrapping, unlike the scrollback and
     * tracker calls.
     */
    fun translateClosedCaption(token: String,
                               eventId: String,
                               endpointGuid: String?,
                               languageCode: String): Completable = inEventApi.translateClosedCaption(token, eventId, endpointGuid,
            languageCode).compose(bjnScheduler.applyCompletableScheduler())

    /**
     * The API call takes eventGuid and instanceId first, ahead of the header and paging values, so
     * the order differs from these parameters.
     */
    fun getModeratorPresenterChatScrollBackMessages(eventToken: String,
                                                    numberOfRecords: Int,
                                                    fromTimeStamp: Long,
                                                    eventGuid: String,
                                                    instanceId: String?): Single<List<EventChatMessage>> {
        return inEventApi.getModeratorPresenterChatScrollBackMessages(eventGuid, instanceId,
                eventToken.accessTokenHeader(),
                numberOfRecords, fromTimeStamp).compose(bjnScheduler.applySingleScheduler())

    }

    /**
     * Unlike most other methods here, instanceId must be non-null.
     */
    fun getAttendeeCount(eventSession: EventSession, instanceId: String): Single<AttendeeCount> {
        return inEventApi.getAttendeeCount(
                eventSession.eventPublicDetailsResponse.eventId,
                instanceId,
                eventAccessTokenHeader(eventSession.eventAccessToken.eventToken))
                .compose(bjnScheduler.applySingleScheduler())
    }

}
