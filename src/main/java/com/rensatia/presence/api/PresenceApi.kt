/*
 * Declares the Retrofit presence endpoints, each taking its full URL at call time: one suspends
 * and returns the raw connect response, the other emits token details as an RxJava Single.
 */
package com.rensatia.presence.api

import com.rensatia.presence.model.PresenceRequest
import com.rensatia.presence.model.PresenceToken
import io.reactivex.rxjava3.core.Single
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.Url

/**
 *  [Retrofit interface] for Presence APIs
 */
interface PresenceApi {

    /**
     * The body is Unit, so callers can only inspect the HTTP status and headers.
     */
    @GET
    suspend fun makeConnectCall(
        @Url url: String,
        @Query("channelId") channelId: String,
        @Query("deviceId") deviceId: String
    ): Response<Unit>

    /**
     * Api to fetch pubnub details for presence
     */
    @POST
    fun fetchPubNubDetails(
        @Url url: String,
        @Body presenceRequest: PresenceRequest,
        @Header("Authorization") header: String
    ): Single<PresenceToken>
}
