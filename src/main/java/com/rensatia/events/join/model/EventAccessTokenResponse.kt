/*
 * Token response; the JSON access_token field is exposed in Kotlin as eventToken.
 */
package com.rensatia.events.join.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class EventAccessTokenResponse(
    @Json(name = "access_token") val eventToken: String,
)
