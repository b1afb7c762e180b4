/*
 * Declares POSTs that start and stop transcription. Each sends its own request object as the body
 * to a caller-supplied URL, with the token as the Authorization header, and reports only
 * completion or an error.
 */
package com.rensatia.network.api

import com.rensatia.inmeeting.smartmeetings.model.StartTranscriptionRequest
import com.rensatia.inmeeting.smartmeetings.model.StopTranscriptionRequest
import io.reactivex.rxjava3.core.Completable
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Url

interface SmartMeetingApi {

    @POST
    fun startTranscription(
        @Url url: String,
        @Body request: StartTranscriptionRequest,
        @Header("Authorization") token: String
    ): Completable

    @POST
    fun stopTranscription(
        @Url url: String,
        @Body request: StopTranscriptionRequest,
        @Header("Authorization") token: String
    ): Completable

}
