/*
 * Posts a JwtTokenRequest to a full URL, either as an RxJava Single or as a Retrofit Call that
 * callers execute or enqueue themselves.
 */
package com.rensatia.inmeeting.telehealth.jwt.api

import com.rensatia.inmeeting.telehealth.jwt.model.JwtTokenRequest
import com.rensatia.inmeeting.telehealth.jwt.model.JwtTokenResponse
import io.reactivex.rxjava3.core.Single
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Url

interface JwtApi {
    @POST
    fun fetchJwtToken(@Url url: String, @Body request: JwtTokenRequest): Single<JwtTokenResponse>
    @POST
    fun fetchJwtTokenCall(@Url url: String, @Body request: JwtTokenRequest): Call<JwtTokenResponse>
}
