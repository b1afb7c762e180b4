/*
 * Holds a video stream's offset, timestamps, content id, state and VOD URL, and every field has a
 * default.
 */
package com.rensatia.events.socket.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class EventVideoStreamDetail(
    val offset: Int = 0,
    val initiatedTime: Long = 0,
    val notificationTime: Long = 0,
    val contentId: Int = 0,
    val state: String? = null,
    val hlsVodUrl: String? = null
)
