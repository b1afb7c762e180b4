/*
 * Sends a meeting rating to FeedbackApi as a Completable, addressing the endpoint by moderator,
 * meeting and call guid.
 */
package com.rensatia.network.manager

import com.rensatia.feedback.model.FeedbackData
import com.rensatia.network.api.FeedbackApi
import com.ralnoren.rxextensions.utils.BjnScheduler
import io.reactivex.rxjava3.core.Completable

class FeedbackApiManager(
    private val feedbackApi: FeedbackApi,
    @Suppress("UNUSED_PARAMETER") bjnScheduler: BjnScheduler
) {
    fun submitMeetingRating(
        meetingId: String?,
        moderatorId: Long,
        callGuid: String?,
        meetingToken: String?,
        feedbackData: FeedbackData?
    ): Completable {
        // Positional indexes put moderatorId first, so 7, m1, g1 give
        // /v1/user/7/live_meetings/m1/endpoints/g1/feedback; the path is relative, with no host.
        val url = String.format("/v1/user/%1\$s/live_meetings/%2\$s/endpoints/%3\$s/feedback", moderatorId, meetingId, callGuid)
        // A null token yields a null header rather than the text Bearer null.
        val authorization = if (null == meetingToken) null else String.format("Bearer %1s", meetingToken)
        return feedbackApi.rateMeeting(url, feedbackData, authorization)
    }

    companion object
}
