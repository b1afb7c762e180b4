/*
 * OAuth token data decoded by Moshi, mapping the JSON keys access_token and expires_in onto
 * camelCase properties.
 */
package com.rensatia.waitingroom.participant.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class OAuthInfo(
        val scope: Scope,
        @Json(name = "access_token") val accessToken: String,
        @Json(name = "expires_in") val expiresIn: Long
)
