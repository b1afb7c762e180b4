/*
 * Carries a token, publish and subscribe keys, and expiry in minutes.
 */
package com.rensatia.presence.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PresenceToken(
    val pnToken: String,
    val publishKey: String,
    val subscribeKey: String,
    val expiresInMins: Int
)
