/*
 * Forwards meeting scheduling, update, deletion and listing calls to the injected
 * ScheduleApiManager, passing every argument through by name and returning its Rx type unchanged.
 * It keeps no state of its own and adds no caching, threading or error handling, so calls need no
 * particular order.
 */
package com.rensatia.scheduling

import com.rensatia.scheduling.api.ScheduleApiManager
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single

class ScheduleManager(
        private val scheduleApiManager: ScheduleApiManager
) {

    /**
     * The parameter named MeetingDetailsResponse is passed as the API manager's response argument.
     */
    fun scheduleMeeting(
            userId: Long,
            MeetingDetailsResponse: MeetingDetailsResponse,
            authToken: String
    ): Single<MeetingDetailsResponse> {
        return scheduleApiManager.scheduleMeeting(
                userId = userId,
                response = MeetingDetailsResponse,
                authToken = authToken
        )
    }

    /**
     * Returns a Completable, so callers learn only of completion or failure, not of any payload.
     */
    fun deleteMeeting(
            userId: Long,
            scheduledId: Long,
            authToken: String,
            cancellationMessage: String
    ): Completable {
        return scheduleApiManager.deleteMeeting(
                userId = userId,
                scheduledId = scheduledId,
                authToken = authToken,
                cancellationMessage = cancellationMessage
        )
    }

    /**
     * Passes the scheduledId together with the new details object to the API manager.
     */
    fun updateMeeting(
            userId: Long,
            scheduledId: Long,
            authToken: String,
            MeetingDetailsResponse: MeetingDetailsResponse
    ): Single<MeetingDetailsResponse> {
        return scheduleApiManager.updateMeeting(
                userId = userId,
                scheduledId = scheduledId,
                authToken = authToken,
                response = MeetingDetailsResponse
        )
    }

    /**
     * Returns the API manager's list of meeting details for the given user as a single emission.
     */
    fun fetchScheduledMeetings(
            userId: Long,
            authToken: String
    ): Single<List<MeetingDetailsResponse>> {
        return scheduleApiManager.fetchScheduledMeetings(
                userId = userId,
                authToken = authToken
        )
    }
}
