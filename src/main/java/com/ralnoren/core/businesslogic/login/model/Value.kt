/*
 * Carries a brand's name and logo address, read from the JSON keys name and mobileLogoUrl.
 */
package com.ralnoren.core.businesslogic.login.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Value(
    @Json(name = "name") val name: String,
    @Json(name = "mobileLogoUrl") val brandLogoUrl: String
)
