/*
 * Two optional string lists under the JSON keys virtualBgModel and blurSupportedModels; each
 * defaults to null when its key is absent.
 */
package com.ralnoren.core.businesslogic.utils.firebase

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class VideoEffectsResponse(
  @Json(name = "virtualBgModel") val virtualBgModel: List<String>? = null,
  @Json(name = "blurSupportedModels") val blurSupportedModels: List<String>? = null
)
