package com.rensatia.events.socket.model

import com.rensatia.events.join.model.BroadcastUrl
import com.rensatia.events.join.model.ContentStreamingInfo
import com.squareup.moshi.JsonClass

/**
 * Data class that represents the payload data of a content stream event.
 */
@JsonClass(generateAdapter = true)
data class EventContentStream(
  val contentStreamingInfo: ContentStreamingInfo?,
  val broadcastUrls: List<BroadcastUrl>?) {}
