/*
 * Declares one GET that returns a meeting's active polls as a single ActivePollsResponse, from a
 * caller-supplied URL with the token as the Authorization header.
 */
package com.rensatia.network.api

import com.rensatia.inmeeting.meetingPolls.model.ActivePollsResponse
import io.reactivex.rxjava3.core.Single
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Url

interface MeetingPollsApi {

    @GET
    fun getActivePolls(
        @Url url: String,
        @Header("Authorization") token: String
    ): Single<ActivePollsResponse>

}
