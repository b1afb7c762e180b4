/*
 * Retrofit interface that POSTs a PSTN pairing request to a full URL given by the caller, with an
 * Authorization header, and emits the pairing info once as an RxJava Single.
 */
package com.rensatia.join.dialIn.api

import com.rensatia.join.dialout.model.PSTNPairingInfo
import com.rensatia.join.dialout.model.PSTNPairingRequest
import io.reactivex.rxjava3.core.Single
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Url

interface DialInApi {
    /*
        Requests a PSTN pairing code for the meeting.
     */
    @POST
    fun getPSTNPairingCode(
            @Url url: String,
            @Header("Authorization") meetingToken: String,
            @Body pairingRequest: PSTNPairingRequest,
    ): Single<PSTNPairingInfo>
}
