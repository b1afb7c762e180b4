/*
 * Moshi model of a token response: an access token and its expires_in value.
 */
package com.rensatia.token.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GeneralTokenResponse(
        @Json(name = "access_token")
        val accessToken: String,
        @Json(name = "expires_in")
        val expiresIn: Long,
)
