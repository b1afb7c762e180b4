package com.ralnoren.core.businesslogic.utils.firebase

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Remote-config lists of device models allowed to send 720p and 1080p video.
 */
@JsonClass(generateAdapter = true)
data class HighQualityDevicesResponse(
  @Json(name = "720p") val highQuality720p: List<String>? = emptyList(),
  @Json(name = "1080p") val highQuality1080p: List<String>? = emptyList()
)
