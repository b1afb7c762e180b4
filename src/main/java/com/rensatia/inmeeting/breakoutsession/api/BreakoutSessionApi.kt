/*
 * Declares the Retrofit calls for breakout sessions, each returning an RxJava Single or
 * Completable. Every method takes a complete request URL through @Url instead of a relative path,
 * and all calls except authenticate send a token in the Authorization header.
 */
package com.rensatia.inmeeting.breakoutsession.api

import com.rensatia.inmeeting.breakoutsession.model.BreakoutAuthRequest
import com.rensatia.inmeeting.breakoutsession.model.BreakoutAuthResponse
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Url

interface BreakoutSessionApi {
    @POST
    fun authenticate(
        @Url baseUrl: String,
        @Body breakoutAuthRequest: BreakoutAuthRequest
    ): Single<BreakoutAuthResponse>

    @GET
    fun fetchBreakOutSession(
        @Url url: String?,
        @Header("Authorization") token: String?
    ): Single<BreakOutSessionResponse>

    /**
     * No body is sent; the URL alone, including any query string, carries the request.
     */
    @PUT
    fun askForHelp(
        @Url baseUrl: String,
        @Header("Authorization") token: String
    ): Completable

    @PUT
    fun moveToMainRoom(
        @Url baseUrl: String,
        @Header("Authorization") token: String
    ): Completable
}
