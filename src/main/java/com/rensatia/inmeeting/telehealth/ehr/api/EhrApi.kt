/*
 * Declares the EHR service's four POST calls as RxJava Singles, and each takes its full endpoint
 * through @Url. Token exchange and notes return the raw ResponseBody, which leaves reading and
 * parsing to the caller.
 */
package com.rensatia.inmeeting.telehealth.ehr.api

import com.rensatia.inmeeting.telehealth.ehr.model.EhrMediaRequest
import com.rensatia.inmeeting.telehealth.ehr.model.EhrMediaResponse
import com.rensatia.inmeeting.telehealth.ehr.model.EhrNotesRequest
import com.rensatia.inmeeting.telehealth.ehr.model.EhrStatusResponse
import io.reactivex.rxjava3.core.Single
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.Url

/**
 * Electronic health record (EHR) publishing of tele-health meetings. Full URLs come from
 * [EhrApiManager]; provider calls carry the provider token exchanged through
 * [fetchEhrProviderToken].
 */
interface EhrApi {
    /**
     * Posts the request ids as the body, and the reply is a list of status responses.
     */
    @POST
    fun ehrStatus(
        @Url url: String?,
        @Header("Authorization") providerToken: String?,
        @Body requestIds: List<String>?
    ): Single<List<EhrStatusResponse>>

    /**
     * Provider code and meeting id travel as query parameters, and Retrofit leaves out any query
     * parameter whose value is null.
     */
    @POST
    fun fetchEhrProviderToken(
        @Url url: String?,
        @Header("Authorization") token: String?,
        @Query("providerCode") providerCode: String?,
        @Query("meetingId") meetingId: String?
    ): Single<ResponseBody>

    /**
     * All media entries are posted together as one list.
     */
    @POST
    fun postMediaToEhr(
        @Url url: String?,
        @Header("Authorization") providerToken: String?,
        @Body ehrMediaRequest: List<EhrMediaRequest>?
    ): Single<List<EhrMediaResponse>>

    @POST
    fun postNotesToEhr(
        @Url url: String?,
        @Header("Authorization") providerToken: String?,
        @Body ehrNotesRequest: EhrNotesRequest?
    ): Single<ResponseBody>
}
