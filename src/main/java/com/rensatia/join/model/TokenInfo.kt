/*
 * Holds an access token, its scope and its expiry value, read from snake_case JSON keys.
 */
package com.rensatia.join.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TokenInfo(
    val scope: Scope,
    @Json(name = "access_token")
    val accessToken: String,
    @Json(name = "expires_in")
    val expiresIn: Long
)
