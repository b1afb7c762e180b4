/*
 * Thin pass-through to WaitingRoomApi for moderator actions: updating participant states in bulk,
 * demoting a participant and changing the waiting room state. Each call adds the "Bearer " prefix
 * to the raw token and returns the API's Rx type unchanged, with no scheduler applied.
 */
package com.rensatia.network.manager

import com.rensatia.network.api.WaitingRoomApi
import com.rensatia.waitingroom.model.WaitingRoomState
import com.rensatia.waitingroom.moderator.model.ParticipantsStateRequest
import com.rensatia.waitingroom.moderator.model.ParticipantsStateResponse
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single

class WaitingRoomApiManager(
    private val waitingRoomApi: WaitingRoomApi
) {

    /**
     * The participant list is sent as given, with no filtering or empty-list check here.
     */
    fun updateParticipants(meetingId: String, token: String, participants: List<ParticipantsStateRequest>): Single<List<ParticipantsStateResponse>> {
        return waitingRoomApi.updateParticipants(
            meetingId,
            "Bearer ${token}",
            participants
        )
    }

    /**
     * The seamGuid argument is sent under the API's seamId parameter name.
     */
    fun demoteParticipant(userId: String, meetingId: String, seamGuid: String, token: String): Completable {
        return waitingRoomApi.demoteParticipant(
            userId = userId,
            meetingId = meetingId,
            seamId = seamGuid,
            token = "Bearer ${token}"
        )
    }

    fun updateWaitingRoomState(meetingId: String, state: WaitingRoomState, token: String): Single<WaitingRoomState> {
        return waitingRoomApi.updateWaitingRoomState(
            meetingId,
            state,
            "Bearer ${token}"
        )
    }
}
