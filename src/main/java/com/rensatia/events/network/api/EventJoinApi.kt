/*
 * Declares Retrofit calls that get an event access token, enter an event instance in a given role,
 * and read an event's details, video-share stats, features, customization and live-interpretation
 * streams. Every route begins with "/", so Retrofit resolves it from the host root of the base URL
 * and drops any path the base URL has. Path values fill the braces, and the token goes into the
 * Authorization header exactly as passed, with no prefix added here. Kotlin callers that leave out
 * the tag on the token call attach the String "eventTokenTag" to the OkHttp request.
 */
package com.rensatia.events.network.api

import com.rensatia.events.join.model.EventAccessTokenRequest
import com.rensatia.events.join.model.EventAccessTokenResponse
import com.rensatia.events.join.model.EventCustomizationInfo
import com.rensatia.events.join.model.EventDetailsResponse
import com.rensatia.events.join.model.EventFeatureResponse
import com.rensatia.events.join.model.EventLiveInterpretationsStreamingDetailsInfo
import com.rensatia.events.join.model.JoinEventBody
import com.rensatia.events.socket.model.EventParticipant
import com.rensatia.events.socket.model.EventVideoStreamDetail

import io.reactivex.rxjava3.core.Single

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Tag

interface EventJoinApi {

    /**
     * Returns the access token for an event.
     */
    @POST("/api/security/v1/oauth/accesstoken")
    fun getEventsAccessToken(
        @Body eventAccessTokenRequest: EventAccessTokenRequest,
        @Tag tag: String = "eventTokenTag"
    ): Single<EventAccessTokenResponse>

    /**
     * Joins an event in the given role.
     */
    @POST("/api/eventuser/v1/events/{eventId}/instance/{instanceId}/{role}")
    fun enterEvent(
        @Path("eventId") eventUuid: String,
        @Path("instanceId") instanceId: String,
        @Path("role") role: String,
        @Header("Authorization") accessToken: String?, @Body bodyParams: JoinEventBody
    ): Single<EventParticipant>

    /**
     * Gets the event details.
     */
    @GET("/api/eventdetails/v1/events/{eventId}/details")
    fun getEventDetails(@Path("eventId") eventId: String, @Header("Authorization") token: String): Single<EventDetailsResponse>

    /**
     * Because token is a non-null String here, the Authorization header is always sent.
     */
    @GET("/api/eventdetails/v1/events/{eventId}/videoshare/stats")
    fun getEventVideoShare(@Path("eventId") eventId: String, @Header("Authorization") token: String): Single<EventVideoStreamDetail>

    /**
     * Like the other detail reads, this route is keyed by eventId alone and has no instance id in
     * it.
     */
    @GET("/api/eventdetails/v1/events/{eventId}/features")
    fun getFeatures(@Path("eventId") eventId: String, @Header("Authorization") token: String): Single<EventFeatureResponse>

    /***
     * Fetch the customization information of an event
     */
    @GET("/api/scheduling/v1/customization/events/{eventId}")
    fun getEventCustomizationInfo(
        @Path("eventId") eventId: String,
        @Header("Authorization") token: String
    ): Single<EventCustomizationInfo>

    /***
     * Fetch list of all Active Live Interpretation Streams
     */
    @GET("/api/manager/v1/event/{eventId}/manage/liveinterpretation/stream/details/all")
    fun getAllActiveLiveInterpretationStreams(
        @Path("eventId") eventId: String,
        @Header("Authorization") token: String
    ): Single<EventLiveInterpretationsStreamingDetailsInfo>
}
