/*
 * Declares Retrofit calls that start and stop closed captioning and read PubNub channel details.
 * Each method takes its full endpoint through @Url, so the caller picks the address per call, and
 * sends the token unchanged as the Authorization header.
 */
package com.rensatia.network.api

import com.rensatia.inmeeting.closedcaptioning.model.ClosedCaptionRequest
import com.rensatia.pubnub.model.PubNubChannelDetailsResponse
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Url

interface ClosedCaptioningApi {

    /**
     * The ClosedCaptionRequest is written as the body by the converter registered with Retrofit.
     * The Completable only completes or errors, so any response body is ignored.
     */
    @POST
    fun startClosedCaptioning(
        @Url url: String,
        @Header("Authorization") token: String,
        @Body meetingPasscode: ClosedCaptionRequest
    ): Completable

    @POST
    fun stopClosedCaptioning(
        @Url url: String,
        @Header("Authorization") token: String,
    ): Completable

    /**
     * Retrofit's RxJava adapter makes this Observable emit the one parsed response and then
     * complete.
     */
    @GET
    fun getPubNubChannelDetails(
        @Url url: String,
        @Header("Authorization") token: String
    ): Observable<PubNubChannelDetailsResponse>

}
