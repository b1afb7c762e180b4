/*
 * Holds a token string and an optional expiry string read from JSON.
 */
package com.rensatia.inmeeting.smartmeetings.jwt.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SMJwtTokenResponse(
    val expiresIn: String? = null,
    val token: String
)
