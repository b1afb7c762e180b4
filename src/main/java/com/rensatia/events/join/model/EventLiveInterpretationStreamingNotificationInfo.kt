/*
 * Holds one streaming notification: event and instance ids, streaming state, language, gain and
 * optional broadcast entries.
 */
package com.rensatia.events.join.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class EventLiveInterpretationStreamingNotificationInfo (
    val eventId: String,
    val instanceId: String = "",
    val liStreamingState: String,
    val language: String,
    val gain: Int = 0,
    val liBroadcastUrls: List<EvenLiveInterpretationBroadcast>? = null
)
