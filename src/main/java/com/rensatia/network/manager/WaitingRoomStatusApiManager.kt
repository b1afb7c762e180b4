/*
 * Fetches the waiting room state for a meeting, sending the same token twice: once raw as token
 * and once with a "Bearer " prefix as meetingAccessToken.
 */
package com.rensatia.network.manager

import com.rensatia.network.api.WaitingRoomStatusApi
import com.rensatia.waitingroom.model.WaitingRoomState
import io.reactivex.rxjava3.core.Single

class WaitingRoomStatusApiManager (
    private val waitingRoomStatusApi: WaitingRoomStatusApi
) {
    fun getWaitingRoomStatus(meetingId: String, token: String): Single<WaitingRoomState> {
        return waitingRoomStatusApi.getWaitingRoomStatus(
            meetingId = meetingId,
            token = token,
            meetingAccessToken = "Bearer $token"
        )
    }
}
