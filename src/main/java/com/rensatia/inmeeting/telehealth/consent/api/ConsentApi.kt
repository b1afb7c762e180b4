package com.rensatia.inmeeting.telehealth.consent.api

import com.rensatia.inmeeting.telehealth.consent.model.ConsentResponse
import io.reactivex.rxjava3.core.Single
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Url

/**
 * Reads the consent text an enterprise asks telehealth patients to accept.
 */
interface ConsentApi {

    @GET
    fun fetchConsent(
        @Url url: String,
        @Header("Authorization") authToken: String
    ): Single<ConsentResponse>
}
