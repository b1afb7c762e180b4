/*
 * Wraps ScheduleApi so callers pass a raw token string, which each method converts with
 * accessTokenHeader before the call. Every other argument is passed through unchanged. The Single
 * or Completable comes back unsubscribed, so threading and error handling stay with the caller.
 * Unlike the interface, the token, body and cancellation message are non-null here.
 */
package com.rensatia.scheduling.api

import com.rensatia.scheduling.MeetingDetailsResponse
import com.rensatia.token.accessTokenHeader
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single

class ScheduleApiManager(
    private val scheduleApi: ScheduleApi
) {
    fun fetchScheduledMeetings(userId: Long, authToken: String)
      : Single<List<MeetingDetailsResponse>> {
        return scheduleApi.fetchScheduledMeetings(userId, authToken.accessTokenHeader())
    }

    fun scheduleMeeting(
      userId: Long,
      authToken: String,
      response : MeetingDetailsResponse
    ): Single<MeetingDetailsResponse> {
        return scheduleApi.scheduleMeeting(userId, authToken.accessTokenHeader(), response)
    }

    fun updateMeeting(
      userId: Long,
      scheduledId: Long,
      authToken: String,
      response: MeetingDetailsResponse
    ): Single<MeetingDetailsResponse> {
        return scheduleApi.updateMeeting(
          userId,
          scheduledId,
          authToken.accessTokenHeader(),
          response
        )
    }

    fun deleteMeeting(
      userId: Long,
      scheduledId: Long,
      authToken: String,
      cancellationMessage: String
    ): Completable {
        return scheduleApi.deleteMeeting(
          userId,
          scheduledId,
          authToken.accessTokenHeader(),
          cancellationMessage
        )
    }
}
