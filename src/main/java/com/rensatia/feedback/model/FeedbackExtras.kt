/*
 * Carries meeting and endpoint details as a parcelable value whose fields map to snake_case JSON
 * keys; absent keys fall back to the defaults below.
 */
package com.rensatia.feedback.model

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter = true)
@Parcelize
data class FeedbackExtras(
    @Json(name ="meeting_id") var meetingId:String ="",
    @Json(name ="platform") val platform : String = "Android",
    @Json(name ="endpoint_guid") val endpointId : String = "",
    @Json(name ="endpoint_type") val endPointType : String = "mobile",

    ) : Parcelable
