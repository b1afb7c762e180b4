/*
 * Describes one rendition of a shared video: its frame size, bitrate and file string.
 */
package com.rensatia.inmeeting.content.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class VideoShareVideoFile(
    val width: Int,
    val height: Int,
    val bitrate: Int,
    val file: String
)
