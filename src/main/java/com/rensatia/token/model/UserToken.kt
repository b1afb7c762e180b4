/*
 * Token payload holding access and refresh tokens, an expires_in value and an optional nested user
 * scope, all with defaults.
 */
package com.rensatia.token.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UserToken(
    @Json(name = "access_token") var accessToken: String? = null,
    @Json(name = "expires_in") var expiresIn: Long = 0,
    var scope: UserScope? = null,
    @Json(name = "refresh_token") var refreshToken: String? = null,
)
