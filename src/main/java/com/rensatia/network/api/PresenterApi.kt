/*
 * Declares panelist endpoint calls for an event instance: muting audio, muting video and stopping
 * a video share. Unlike the @Url interfaces, these paths are fixed templates with leading slashes.
 * Retrofit fills eventId, instanceId and endpointGuid into them and resolves the result against
 * the host root of the base URL.
 */
package com.rensatia.network.api

import com.rensatia.events.socket.model.StopVideoShareRequest
import io.reactivex.rxjava3.core.Completable
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

interface PresenterApi {

    /**
     * muteAudio and muteVideo hit the same path and differ only in the query key, muteAudio or
     * muteVideo, that carries isMute. Retrofit URL-encodes the path values.
     */
    @PUT("/api/eventuser/v1/events/{eventId}/instance/{instanceId}/panelist/{endpointGuid}/endpoint")
    fun muteAudio(
        @Path("eventId") eventId: String,
        @Path("instanceId") instanceId: String?,
        @Path("endpointGuid") endpointGuid: String?,
        @Query("muteAudio") isMute: Boolean,
        @Header("Authorization") token: String?
    ): Completable

    @PUT("/api/eventuser/v1/events/{eventId}/instance/{instanceId}/panelist/{endpointGuid}/endpoint")
    fun muteVideo(
        @Path("eventId") eventId: String,
        @Path("instanceId") instanceId: String?,
        @Path("endpointGuid") endpointGuid: String?,
        @Query("muteVideo") isMute: Boolean,
        @Header("Authorization") token: String?
    ): Completable

    /**
     * The action=stop query is part of the fixed template, so Retrofit keeps it in the URL and
     * sends the StopVideoShareRequest as the body.
     */
    @PUT("/api/eventuser/v1/events/{eventId}/instance/{instanceId}/panelist/{endpointGuid}/sharevideo?action=stop")
    fun stopVideoShare(
        @Path("eventId") eventId: String,
        @Path("instanceId") instanceId: String?,
        @Path("endpointGuid") endpointGuid: String?,
        @Body stopVideoShareRequest: StopVideoShareRequest,
        @Header("Authorization") token: String?
    ): Completable

}
