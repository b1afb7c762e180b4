/*
 * Declares waiting-room calls for updating participant states in bulk, setting the room state and
 * demoting a participant. The paths are fixed templates with leading slashes, so Retrofit inserts
 * the ids and the result resolves against the host root of the base URL.
 */
package com.rensatia.network.api

import com.rensatia.waitingroom.model.WaitingRoomState
import com.rensatia.waitingroom.moderator.model.ParticipantsStateRequest
import com.rensatia.waitingroom.moderator.model.ParticipantsStateResponse
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.Header
import retrofit2.http.PATCH
import retrofit2.http.PUT
import retrofit2.http.Path

interface WaitingRoomApi {

    /**
     * PATCH sends the whole participant list in one request, and the Single emits the returned
     * list of ParticipantsStateResponse.
     */
    @PATCH("/v1/waiting-room/meeting/{meetingId}/participants")
    fun updateParticipants(
        @Path("meetingId") meetingId: String,
        @Header("Authorization") token: String,
        @Body participants: List<ParticipantsStateRequest>
    ): Single<List<ParticipantsStateResponse>>

    @PUT("/v1/waiting-room/meeting/{meetingId}/state")
    fun updateWaitingRoomState(
        @Path("meetingId") meetingId: String,
        @Body state: WaitingRoomState,
        @Header("Authorization") token: String
    ): Single<WaitingRoomState>

    /**
     * The demote=true query is fixed in the template, so every call of this DELETE carries it.
     * userId, meetingId and seamId are filled into the path.
     */
    @DELETE("/v1/user/{userId}/live_meetings/{meetingId}/endpoints/{seamId}?demote=true")
    fun demoteParticipant(
        @Path("userId") userId: String,
        @Path("meetingId") meetingId: String,
        @Path("seamId") seamId: String,
        @Header("Authorization") token: String
    ): Completable

}
