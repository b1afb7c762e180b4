/*
 * Declares two Retrofit POST calls that each take a full request address, an Authorization header
 * value and a body object, and return an RxJava Single that emits the decoded response once.
 */
package com.rensatia.join.dialout.api

import com.rensatia.join.dialout.model.DialOutRequest
import com.rensatia.join.dialout.model.DialOutResponse
import com.rensatia.join.dialout.model.PSTNPairingInfo
import com.rensatia.join.dialout.model.PSTNPairingRequest
import io.reactivex.rxjava3.core.Single
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Url

/**
 * The call me api endpoints.
 */
interface DialOutApi {
    @POST
    fun getPSTNPairingCode(
        @Url url: String,
        @Header("Authorization") meetingToken: String,
        @Body pairingRequest: PSTNPairingRequest
    ): Single<PSTNPairingInfo>

    @POST
    fun initiateDialOut(
        @Url url: String,
        @Header("Authorization") meetingToken: String,
        @Body dialOutRequest: DialOutRequest
    ): Single<DialOutResponse>
}
