/*
 * Declares Retrofit calls for the SAML auth request, public event details and prime-time config,
 * each sent to a full URL the caller builds and returned as an RxJava Single.
 */
package com.rensatia.events.network.api

import com.rensatia.events.join.model.EventPublicDetailsResponse
import com.rensatia.events.join.model.PrimeTimeConfigResponse
import com.rensatia.events.socket.model.SAMLAuthReq

import io.reactivex.rxjava3.core.Single

import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.Url

interface EventConfigurationApi {

    /**
     * Retrofit leaves enterpriseId out of the query string when it is null.
     */
    @POST
    fun getSAMLAuthReq(@Url eventUrl: String, @Query("enterpriseId") enterpriseId: Int?): Single<SAMLAuthReq>

    @GET
    fun getEventPublicDetails(@Url eventUrl: String): Single<EventPublicDetailsResponse>

    @GET
    fun getPrimeTimeConfig(@Url eventUrl: String): Single<PrimeTimeConfigResponse>

}
