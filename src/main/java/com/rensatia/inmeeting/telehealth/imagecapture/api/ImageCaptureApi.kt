/*
 * Declares a Retrofit POST to a full URL chosen by the caller, sending a bearer Authorization
 * header and a JSON list of capture requests; it returns only completion or an error.
 */
package com.rensatia.inmeeting.telehealth.imagecapture.api

import com.rensatia.inmeeting.telehealth.imagecapture.model.ImageCaptureRequest
import io.reactivex.rxjava3.core.Completable
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Url

interface ImageCaptureApi {
    @POST
    fun sendNotification(
        @Url url: String?,
        @Header("Authorization")
        token: String?,
        @Body
        request: List<ImageCaptureRequest?>?
    ): Completable
}
