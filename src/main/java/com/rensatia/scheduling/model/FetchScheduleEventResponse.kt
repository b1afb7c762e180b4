/*
 * Moshi model for a page of scheduled meeting events plus an optional next-page key.
 */
package com.rensatia.scheduling.model

import com.rensatia.scheduling.MeetingDetailsResponse
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FetchScheduleEventResponse(
    val nextPageKey: String?,
    val events: List<MeetingDetailsResponse>?)
