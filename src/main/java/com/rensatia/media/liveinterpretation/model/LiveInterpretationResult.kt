/*
 * Moshi-mapped payload that pairs a list of data items with the request identifier read from the
 * request_id key.
 */
package com.rensatia.media.liveinterpretation.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LiveInterpretationResult(
    val data: List<LiveInterpretationResultDataItem>,
    @Json(name = "request_id") val requestId: String,
)
