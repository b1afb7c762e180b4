/*
 * Moshi-mapped wrapper exposing the result nested under the JSON key
 * AudioConferenceStatusResponse.
 */
package com.rensatia.media.liveinterpretation.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LiveInterpretationResultResponse(
    @Json(name = "AudioConferenceStatusResponse") val liveInterpretationResult: LiveInterpretationResult,
)
