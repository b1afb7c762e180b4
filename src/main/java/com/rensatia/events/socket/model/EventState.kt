/*
 * Holds one event-state snapshot read from JSON, with a recording flag that defaults to false.
 */
package com.rensatia.events.socket.model

import com.rensatia.events.join.model.BroadcastUrl
import com.rensatia.events.join.model.ContentStreamingInfo
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class EventState(
    val state: CurrentEventState?,
    val broadcastUrls: List<BroadcastUrl>?,
    val contentStreamingInfo: ContentStreamingInfo?,
    val instanceId: String?,
    val recordingActive: Boolean = false
)
