/*
 * Declares the document exchange service's Retrofit calls as RxJava types, and each call takes its
 * full endpoint through @Url. Calls to the service itself send the token in the Authorization
 * header, while the two PUT uploads send none. Resource requests and status checks each come in a
 * Single form and an Observable form over the same request.
 */
package com.rensatia.inmeeting.telehealth.des.api

import com.rensatia.inmeeting.telehealth.des.model.ChiefComplaintRequest
import com.rensatia.inmeeting.telehealth.des.model.DesCategoryRequest
import com.rensatia.inmeeting.telehealth.des.model.DesResource
import com.rensatia.inmeeting.telehealth.des.model.DesResponse
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Url

/**
 * Document exchange service (DES) of tele-health meetings. Full URLs come from [DesApiManager];
 * uploads go to the pre-signed URL a resource request returns.
 */
interface DesApi {
    @POST
    fun observeDesResourceUrl(
        @Url url: String?,
        @Header("Authorization") token: String?,
        @Body desCategoryRequest: DesCategoryRequest?
    ): Observable<DesResponse>

    /**
     * Single form of observeDesResourceUrl, giving one response or an error.
     */
    @POST
    fun fetchDesResourceUrl(
        @Url url: String?,
        @Header("Authorization") token: String?,
        @Body desCategoryRequest: DesCategoryRequest?
    ): Single<DesResponse>

    /**
     * The caller builds the RequestBody, so its media type is set there, not here.
     */
    @PUT
    fun uploadPatientImageInDes(@Url url: String?, @Body data: RequestBody?): Completable

    @PUT
    fun uploadChiefComplaintInDes(@Url url: String?, @Body request: ChiefComplaintRequest?): Completable

    @GET
    fun checkUploadStatusDes(@Url url: String?, @Header("Authorization") token: String?): Single<DesResource>

    @GET
    fun observeUploadStatusDes(@Url url: String?, @Header("Authorization") token: String?): Observable<DesResource>

    @DELETE
    fun deleteResource(@Url url: String?, @Header("Authorization") token: String?): Completable

    /**
     * Unlike the other calls, the token is the last parameter here, so positional arguments must
     * follow this order.
     */
    @PATCH
    fun updatePatientImageNameInDes(
        @Url url: String?,
        @Body data: DesResource?,
        @Header("Authorization") token: String?
    ): Single<DesResource>

    /**
     * Has no body parameter, so the URL alone names the resource.
     */
    @PUT
    fun updateResource(@Url url: String?, @Header("Authorization") token: String?): Single<DesResponse>

    @GET
    fun fetchDesResource(@Url url: String?, @Header("Authorization") token: String?): Single<List<DesResource>>
}
