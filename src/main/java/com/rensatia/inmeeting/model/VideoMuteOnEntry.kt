package com.rensatia.inmeeting.model

import com.squareup.moshi.JsonClass

/**
 * Video mute on entry element
 */
@JsonClass(generateAdapter = true)
data class VideoMuteOnEntry(
    val videoMuteOnEntry: Boolean
)
