/*
 * Parcelable record tying a feedback entry to user and moderator ids, an identity and a timestamp
 * string; the nested extras travel under the JSON key meeting, and missing ids default to -1.
 */
package com.rensatia.feedback.model

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class FeedbackData(
    @Json(name="user_id")
    var userId: Long = -1,

    @Json(name="moderator_id")
    var moderatorId: Long = -1,

    @Json(name="identity")
    var identity: String = "",

    @Json(name="timestamp")
    var timeStamp: String = "",

    @Json(name="feedback")
    var feedback: Feedback? = null,

    @Json(name="meeting")
    var feedbackExtras: FeedbackExtras? = null
) : Parcelable
