/*
 * Declares the GET for a meeting's waiting-room state, which carries credentials in two places.
 * The token goes out as the access-token query parameter, and meetingAccessToken goes out as the
 * Authorization header only when it is non-null.
 */
package com.rensatia.network.api

import com.rensatia.waitingroom.model.WaitingRoomState
import io.reactivex.rxjava3.core.Single
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Path
import retrofit2.http.Query

interface WaitingRoomStatusApi {

    @GET("/v1/waiting-room/meeting/{meetingId}/state")
    fun getWaitingRoomStatus(
        @Path("meetingId") meetingId: String,
        @Query("access-token") token: String,
        @Header("Authorization") meetingAccessToken: String?
    ): Single<WaitingRoomState>

}
