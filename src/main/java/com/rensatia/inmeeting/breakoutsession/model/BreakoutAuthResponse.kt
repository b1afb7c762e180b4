package com.rensatia.inmeeting.breakoutsession.model

import com.squareup.moshi.JsonClass

/**
 * All four fields are required; absent or null keys fail parsing.
 */
@JsonClass(generateAdapter = true)
data class BreakoutAuthResponse(
    val expiresIn: Int,

    val token: String,

    val sessionId: String,

    val participantId: String
)
