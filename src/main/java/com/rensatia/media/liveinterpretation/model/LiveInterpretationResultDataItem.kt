/*
 * Moshi-mapped item carrying a reason string and an integer status.
 */
package com.rensatia.media.liveinterpretation.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LiveInterpretationResultDataItem(
    val reason: String,
    val status: Int
)
