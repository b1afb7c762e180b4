package com.rensatia.events.socket.model

import com.squareup.moshi.Json

/**
 * State of an event as the event details and the event socket report it; the wire values are
 * the camel-case names.
 */
enum class CurrentEventState {
    @Json(name = "notStarted") NOT_STARTED,
    @Json(name = "prepEvent") PREP_EVENT,
    @Json(name = "streamingRequested") STREAMING_REQUESTED,
    @Json(name = "inEvent") IN_EVENT,
    @Json(name = "pauseRequested") PAUSE_REQUESTED,
    @Json(name = "pauseEvent") PAUSE_EVENT,
    @Json(name = "postEvent") POST_EVENT
}
