/*
 * Holds one video-share event message parsed from JSON; only event has a default, which is null.
 */
package com.rensatia.inmeeting.content.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class VideoShareEventMessage(
    val action: String,
    val desc: VideoShareOpenPayload?,
    val caller: String,
    val position: Double?,
    val event: String? = null,
    val callguid: String,
    val ssrc: String?,
)
