/*
 * Result of the token exchange: the token and its expiry, both optional strings.
 */
package com.rensatia.inmeeting.telehealth.jwt.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class JwtTokenResponse(
    val expiresIn: String? = null,
    val token: String? = null
)
