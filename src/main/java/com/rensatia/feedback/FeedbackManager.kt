/*
 * Decides after a meeting whether to prompt for feedback, and sends the rating. shouldShowFeedback
 * reads the last meeting from PreviousMeetingData and bumps a persisted meeting counter. It then
 * compares the meeting length and that counter with the FeedBack setting on RalnoRenContext;
 * showing a prompt resets the counter. submitFeedback builds a FeedbackData from the same
 * previous-meeting fields plus the user's rating and comment, and hands it to FeedbackApiManager.
 */
package com.rensatia.feedback

import com.rensatia.RalnoRenContext
import com.rensatia.data.SharedPreferenceManager
import com.rensatia.feedback.model.Feedback
import com.rensatia.feedback.model.FeedbackData
import com.rensatia.feedback.model.FeedbackExtras
import com.rensatia.join.PreviousMeetingData
import com.rensatia.network.manager.FeedbackApiManager

import io.reactivex.rxjava3.core.Completable

import java.text.SimpleDateFormat
import java.util.Locale
import java.util.concurrent.TimeUnit

import timber.log.Timber

class FeedbackManager(
    private val sharedPreferenceManager: SharedPreferenceManager,
    private val previousMeetingData: PreviousMeetingData,
    private val ralnoRenContext: RalnoRenContext,
    private val feedbackApiManager: FeedbackApiManager
) {
    /**
     * The index is rating minus one, so ratings 1 to 5 map to these labels in order.
     */
    private val answerOptions = arrayOf("Bad", "Poor", "Okay", "Good", "Great")

    fun shouldShowFeedback(): Boolean {
        Timber.tag(logTag).i("Feedback manager shouldShowFeedback called")
        if (previousMeetingData.callGuid == null) {
            Timber.tag(logTag).i("Call Guid is null. Returning false ")
            return false
        }

        if (previousMeetingData.meetingId == null) {
            Timber.tag(logTag).i("Meeting Id is null. Returning false ")
            return false
        }

        // The counter rises on every call that gets past the null checks, even when feedback is
        // disabled or the meeting is too short.
        val currentCount = sharedPreferenceManager.getFeedbackCount() + 1
        sharedPreferenceManager.setFeedbackCount(currentCount)

        var shouldDisplayFeedBack = false
        when (val feedBack = ralnoRenContext.feedBack) {
            FeedBack.Disable -> {
                Timber.tag(logTag).i("Meeting FeedBack is disabled")
                shouldDisplayFeedBack = false
            }
            is FeedBack.Enable -> {
                Timber.tag(logTag).i("Meeting FeedBack is enabled")
                val feedbackConfigParams = feedBack.feedbackConfigParams
                val thresholdFeedBackDuration = feedbackConfigParams.meetingDuration
                // A start time of 0 or less gives a zero difference, which the check below treats
                // as never eligible.
                val timeDiffInMillis = if (previousMeetingData.meetingStartTime > 0) {
                    (previousMeetingData.meetingEndTime - previousMeetingData.meetingStartTime)
                } else {
                    0L
                }
                // With the defaults of 30 and 1, a first 45-second meeting leaves the count at 1,
                // which is not above 1, so no prompt. A second 45-second meeting brings the count
                // to 2, and the prompt shows. An end time before the start gives negative seconds,
                // which never pass.
                if (timeDiffInMillis != 0L
                    && (TimeUnit.MILLISECONDS.toSeconds(timeDiffInMillis)
                            > thresholdFeedBackDuration)
                    && sharedPreferenceManager.getFeedbackCount() > feedbackConfigParams.showAfterMeetingCount
                ) {
                    shouldDisplayFeedBack = true
                }
            }
        }
        if (shouldDisplayFeedBack) {
            Timber.tag(logTag).i("Feedback screen should be displayed")
            // Resetting to 0 starts the between-prompts count again from this meeting.
            sharedPreferenceManager.setFeedbackCount(0)
            return true
        } else {
            Timber.tag(logTag).i("Feedback screen shouldn't be displayed")
            return false
        }
    }

    /**
     * The rating must be 1 to 5; for example, 4 becomes "Good". The returned Completable is built
     * by feedbackApiManager, and nothing here subscribes to it.
     */
    fun submitFeedback(userId: Long, rating: Int, comment: String? ): Completable {
        Timber.tag(logTag).i("Feedback manager submitFeedback called")
        // A null meetingId or callGuid is sent as an empty string rather than stopping the
        // submission.
        val feedbackExtras = FeedbackExtras(previousMeetingData.meetingId ?: "", endpointId = previousMeetingData.callGuid ?: "")
        val feedbackData = FeedbackData(0, previousMeetingData.moderatorId,previousMeetingData.leaderUserName ?: "",
            feedback = Feedback(), feedbackExtras = feedbackExtras)
        // Uses the device's time zone, with the zone offset included.
        val timeStampFormatter = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ", Locale.US)
        // The time recorded is when the feedback is submitted, not when the meeting ended.
        feedbackData.timeStamp = timeStampFormatter.format(System.currentTimeMillis())
        feedbackData.userId = userId
        val feedback = feedbackData.feedback
        feedback?.comments = comment
        feedback?.answer = answerOptions[rating-1]
        feedbackData.feedback = feedback

        // The meeting id and endpoint id are read back from feedbackExtras, so they carry the
        // empty-string fallbacks set above.
        return feedbackApiManager.submitMeetingRating(
            feedbackData.feedbackExtras?.meetingId,
            feedbackData.moderatorId, feedbackData.feedbackExtras?.endpointId,
            previousMeetingData.meetingToken,
            feedbackData = feedbackData)
    }

    companion object {
        private const val logTag = "FeedbackManager"
    }
}
