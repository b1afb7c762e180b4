/*
 * Declares the event variant of closed-captioning calls. Start and stop are bodiless PUTs to a
 * caller-supplied URL, and channel details arrive as a Single of
 * PubNubChannelDetailsEventResponse; each call is authorized by the token passed as the
 * Authorization header.
 */
package com.rensatia.network.api

import com.rensatia.pubnub.model.PubNubChannelDetailsEventResponse
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.PUT
import retrofit2.http.Url

interface EventClosedCaptioningApi {

    @PUT
    fun startClosedCaptioning(
        @Url url: String,
        @Header("Authorization") token: String
    ): Completable

    @PUT
    fun stopClosedCaptioning(
        @Url url: String,
        @Header("Authorization") token: String,
    ): Completable

    @GET
    fun getPubNubChannelDetails(
        @Url url: String,
        @Header("Authorization") token: String
    ): Single<PubNubChannelDetailsEventResponse>

}
