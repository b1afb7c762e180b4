/*
 * Feedback thresholds: meeting length in seconds, and how many meetings must pass between prompts.
 */
package com.rensatia.feedback

data class FeedBackConfigParams(
    val meetingDuration:Int = 30,
    val showAfterMeetingCount:Int = 1
)
