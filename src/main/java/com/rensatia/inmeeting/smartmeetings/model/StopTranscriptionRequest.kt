/*
 * Holds one optional group identifier read from or written as JSON.
 */
package com.rensatia.inmeeting.smartmeetings.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class StopTranscriptionRequest(
    val groupGuid: String? = null
)
