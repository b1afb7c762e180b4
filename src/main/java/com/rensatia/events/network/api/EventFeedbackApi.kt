/*
 * Retrofit call that posts an event rating body to a URL the caller builds, returned as a
 * Completable.
 */
package com.rensatia.events.network.api

import com.rensatia.events.feedback.model.EventRateBody

import io.reactivex.rxjava3.core.Completable

import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Url

interface EventFeedbackApi {

    /**
     * Retrofit omits the Authorization header when token is null.
     */
    @POST
    fun sendSurvey(
        @Url eventUrl: String,
        @Header("Authorization") token: String?,
        @Body eventRateBody: EventRateBody
    ): Completable

}
