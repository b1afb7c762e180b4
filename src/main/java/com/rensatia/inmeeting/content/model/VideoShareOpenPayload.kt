/*
 * Holds the decoded JSON body for opening a shared video: its stream URLs, content id and file
 * renditions.
 */
package com.rensatia.inmeeting.content.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class VideoShareOpenPayload(
    val hdsUrl: String,
    val contentId: Int,
    val videoFiles: List<VideoShareVideoFile>,
    val hlsUrl: String,
    val callGuid: String
)
