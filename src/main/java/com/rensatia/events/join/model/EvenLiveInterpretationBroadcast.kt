/*
 * Holds live interpretation delivery mode and stream URL, both required.
 */
package com.rensatia.events.join.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class EvenLiveInterpretationBroadcast(
    val deliveryMode: String,
    val liStreamingUrl: String,
)
