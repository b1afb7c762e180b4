/*
 * Declares one PUT that sends feedback data to a caller-supplied URL. A null meetingToken makes
 * Retrofit omit the Authorization header.
 */
package com.rensatia.network.api

import com.rensatia.feedback.model.FeedbackData
import io.reactivex.rxjava3.core.Completable
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.PUT
import retrofit2.http.Url

interface FeedbackApi {

    @PUT
    fun rateMeeting(
        @Url url: String,
        @Body params: FeedbackData?,
        @Header("Authorization") meetingToken: String?
    ): Completable

}
