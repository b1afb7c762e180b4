/*
 * Retrofit call that posts a token request to a full URL given by the caller and returns the smart
 * meetings token response as a Single.
 */
package com.rensatia.inmeeting.smartmeetings.jwt.api

import com.rensatia.inmeeting.smartmeetings.jwt.model.SMJwtTokenRequest
import com.rensatia.inmeeting.smartmeetings.jwt.model.SMJwtTokenResponse
import io.reactivex.rxjava3.core.Single
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Url

interface SMJwtApi {
    @POST
    fun fetchJwtToken(@Url url: String, @Body request: SMJwtTokenRequest): Single<SMJwtTokenResponse>
}
