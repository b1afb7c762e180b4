/*
 * Request body for refreshing a token, sent with the grant type set to GRANT_REF_TOKEN unless
 * overridden.
 */
package com.rensatia.token.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

private const val GRANT_REF_TOKEN = "refresh_token"

@JsonClass(generateAdapter = true)
data class TokenRefreshRequest(
    @Json(name = "refresh_token") val refreshToken: String?,
    @Json(name = "grant_type")
    var grantType: String = GRANT_REF_TOKEN,
)
