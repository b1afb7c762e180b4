/*
 * Declares Retrofit calls for interpreter vendors: posting a VendorRequest returns vendor details,
 * and three GETs list vendors, list vendor languages and read vendor status. Every call takes its
 * full URL through @Url and the meeting access token as the Authorization header. Each Single
 * emits one parsed body or fails.
 */
package com.rensatia.network.api

import com.rensatia.inmeeting.interpreter.model.VendorDetailsResponse
import com.rensatia.inmeeting.interpreter.model.VendorLanguageResponse
import com.rensatia.inmeeting.interpreter.model.VendorRequest
import com.rensatia.inmeeting.interpreter.model.VendorResponse
import com.rensatia.inmeeting.interpreter.model.VendorStatusResponse
import io.reactivex.rxjava3.core.Single
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Url

interface InterpreterApi {

    @POST
    fun postVendorRequest(
        @Url url: String,
        @Header("Authorization") meetingAccessToken: String,
        @Body sipPairingRequest: VendorRequest
    ): Single<VendorDetailsResponse>

    @GET
    fun getVendors(
        @Url url: String?,
        @Header("Authorization") meetingAccessToken: String
    ): Single<List<VendorResponse>>

    /**
     * This call has the same shape as getVendors, but the body is read as a list of
     * VendorLanguageResponse.
     */
    @GET
    fun getVendorLanguages(
        @Url url: String?,
        @Header("Authorization") meetingAccessToken: String
    ): Single<List<VendorLanguageResponse>>

    @GET
    fun getVendorStatus(
        @Url url: String?,
        @Header("Authorization") meetingAccessToken: String
    ): Single<VendorStatusResponse>

}
