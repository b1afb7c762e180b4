/*
 * Declares the Retrofit calls made while inside an event: chat posting and scrollback, roster
 * search, attendee lookup, count and removal, raise-hand requests, closed-caption translation,
 * watermark, polls and on-prem lookups. Most routes are fixed paths with event, instance and
 * endpoint ids filled into the braces. The on-prem tracker, discovery and general scrollback calls
 * instead take a full URL from the caller. Calls that only report success return Completable and
 * the rest return a Single of the decoded body. Calls that take a token send it unchanged in the
 * Authorization header.
 */
package com.rensatia.events.network.api

import com.rensatia.events.chat.model.ChatMessageRequest
import com.rensatia.events.chat.model.EventChatMessage
import com.rensatia.events.inevent.watermark.model.WatermarkResponse
import com.rensatia.events.join.model.OnPremDetailsResponse
import com.rensatia.events.socket.model.AttendeeCount
import com.rensatia.events.socket.model.EventParticipant
import com.rensatia.events.socket.model.EventRosterResponse

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single

import okhttp3.ResponseBody

import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Url

/**
 * Several path parameters are typed String?, but Retrofit rejects a null path value with an
 * IllegalArgumentException, so the instance and endpoint ids must be known before those calls are
 * made. A null Authorization value, by contrast, just leaves the header out.
 */
interface InEventApi {

    /***
     * Get the details of on prem event
     */
    @GET
    fun getOnPremTrackerDetails(
        @Url eventUrl: String,
        @Header("Authorization") token: String?,
        @Query("fileCDNUrl") fileCDNUrl: String
    ): Single<OnPremDetailsResponse>

    /**
     * Posts a message to the event chat.
     */
    @POST("/api/chat/v1/events/{eventId}/message/event")
    fun postPublicChaMessage(@Path("eventId") eventUuid: String?, @Header("Authorization") accessToken: String, @Body bodyParam: ChatMessageRequest): Completable

    /**
     * Sends a private message to a user.
     */
    @POST("/api/chat/v1/events/{eventId}/message/private")
    fun postPrivateChaMessage(@Path("eventId") eventUuid: String?, @Header("Authorization") accessToken: String, @Body bodyParam: ChatMessageRequest): Completable

    /**
     * Posts a message to the backstage chat.
     */
    @POST("/api/chat/v1/events/{eventId}/message/backstage")
    fun postBackStageChaMessage(@Path("eventId") eventUuid: String?, @Header("Authorization") accessToken: String, @Body bodyParam: ChatMessageRequest): Completable

    /**
     * Returns roster list.
     */
    @GET("/api/eventuser/v1/events/{eventId}/instance/{instanceId}/live/roster/{role}/search")
    fun getEventRoster(
        @Path("eventId") eventId: String,
        @Path("instanceId") instanceId: String,
        @Path("role") filterMode: String,
        @Header("Authorization") accessToken: String?,
        @Query("filterPrefix") filterPrefix: String,
        @Query("filterField") filterField: String
    ): Single<EventRosterResponse>

    /**
     * Removes the attendee from the event
     */
    @DELETE("/api/eventuser/v1/events/{eventId}/instance/{instanceId}/attendee/{endpointGuid}")
    fun leaveEventAttendee(
        @Path("eventId") eventId: String,
        @Path("instanceId") instanceId: String?,
        @Path("endpointGuid") uuid: String?,
        @Header("Authorization") accessToken: String
    ): Completable

    /**
     * Returns the details of a participant
     */
    @GET("/api/eventuser/v1/events/{eventId}/instance/{instanceId}/attendee/{endpointGuid}")
    fun getParticipantDetails(
        @Path("eventId") eventId: String,
        @Path("instanceId") instanceId: String?,
        @Path("endpointGuid") uuid: String?,
        @Header("Authorization") accessToken: String
    ): Single<EventParticipant>

    /**
     * API to get participants count
     */
    @GET("/api/eventuser/v1/events/{eventId}/instance/{instanceId}/attendeecount")
    fun getAttendeeCount(
        @Path("eventId") eventId: String,
        @Path("instanceId") instanceId: String,
        @Header("Authorization") accessToken: String?
    ): Single<AttendeeCount>

    /**
     * Takes a full URL, sends no Authorization header and returns the raw ResponseBody without
     * conversion, so the caller must parse the body itself and close it to release the connection.
     */
    @GET
    fun getOnPremDiscoveryDetails(@Url eventUrl: String): Single<ResponseBody>

    /**
     * Returns the watermark information of an event.
     */
    @GET("/api/eventdetails/v1/events/{eventId}/watermark")
    fun getWaterMarkInfo(
        @Path("eventId") eventId: String,
        @Header("Authorization") accessToken: String?
    ): Single<WatermarkResponse>

    /**
     * Raise hand/request to promote
     */
    @POST("/api/eventuser/v1/events/{eventId}/instance/{instanceId}/attendee/{endpointGuid}/raisehand/")
    fun requestToPromote(
        @Header("Authorization") accessToken: String,
        @Path("eventId") eventId: String,
        @Path("instanceId") instanceId: String?,
        @Path("endpointGuid") endpointId: String?,
    ): Completable

    /**
     * Withdraw request to promote api
     */
    @DELETE("/api/eventuser/v1/events/{eventId}/instance/{instanceId}/attendee/{endpointGuid}/raisehand/")
    fun withdrawPromoteRequest(
        @Header("Authorization") accessToken: String,
        @Path("eventId") eventId: String,
        @Path("instanceId") instanceId: String?,
        @Path("endpointGuid") endpointId: String?,
    ): Completable

    /**
     * API for translating Closed Caption
     */
    @PUT("/api/eventuser/v1/events/{eventId}/cc/endpoint/{endpointGuid}/translation/start")
    fun translateClosedCaption(
        @Header("Authorization") accessToken: String,
        @Path("eventId") eventId: String,
        @Path("endpointGuid") endpointId: String?,
        @Query("languageCode") languageCode: String
    ): Completable

    /**
     * Because the return type is Completable, the server's reply is not parsed and subscribers
     * learn only success or failure. instanceId is nullable in the signature, but a null value
     * still fails as a path value.
     */
    @GET("/api/polling/v1/events/{eventId}/instances/{instanceId}/polls/active")
    fun getPollsDetails(
        @Path("eventId") eventId: String,
        @Path("instanceId") instanceId: String?,
        @Header("Authorization") accessToken: String
    ): Completable

    /**
     * The route placeholder is eventGuid, which is bound from eventUuid. numberOfRecords and
     * fromTimeStamp become query parameters, so 20 and 0 give
     * "?numberOfRecords=20&fromTimeStamp=0". The reply is decoded as a list of EventChatMessage.
     */
    @GET("/api/chat/v1/events/{eventGuid}/instances/{instanceId}/moderator/presenter/chat/scrollback")
    fun getModeratorPresenterChatScrollBackMessages(
        @Path("eventGuid") eventUuid: String,
        @Path("instanceId") instanceId: String?,
        @Header("Authorization") accessToken: String?,
        @Query("numberOfRecords") numberOfRecords: Int,
        @Query("fromTimeStamp") fromTimeStamp: Long
    ): Single<List<EventChatMessage>>

    /**
     * The caller provides the whole scrollback URL, and Retrofit appends private, numberOfRecords
     * and fromTimeStamp after any query already in it. The Boolean is written as true or false, so
     * false, 50 and 0 add "private=false&numberOfRecords=50&fromTimeStamp=0".
     */
    @GET
    fun getScrollbackMessages(
        @Url eventUrl: String,
        @Header("Authorization") accessToken: String?,
        @Query("private") isPrivate: Boolean,
        @Query("numberOfRecords") numberOfRecords: Int,
        @Query("fromTimeStamp") fromTimeStamp: Long
    ): Single<List<EventChatMessage>>

}
