/*
 * Carries one event's id plus an optional list of streaming details, null by default.
 */
package com.rensatia.events.join.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class EventLiveInterpretationsStreamingDetailsInfo (
    val eventId: String,
    val liStreamingDetails: List<LiveInterpretationStreamingDetails>? = null,
)
