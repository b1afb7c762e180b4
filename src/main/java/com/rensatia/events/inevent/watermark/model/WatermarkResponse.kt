/*
 * JSON shape of the watermark response; opacity falls back to 0.5 when absent.
 */
package com.rensatia.events.inevent.watermark.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class WatermarkResponse(
    @Json(name = "image_url") val imageUrl: String?,
    @Json(name = "opacity") val imageOpacity: Float = 0.5f,
)
