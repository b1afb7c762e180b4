/*
 * Parcelable holder of a feedback answer and comments, mapped by Moshi to the JSON keys answer and
 * comments.
 */
package com.rensatia.feedback.model

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class Feedback(
    @Json(name="answer")
    var answer: String? = null,

    @Json(name="comments")
    var comments: String? = null
) : Parcelable
