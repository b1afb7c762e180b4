package com.rensatia.inmeeting.breakoutsession.model

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty
import com.squareup.moshi.JsonClass

/**
 * All four fields are required; absent or null keys fail parsing. The legacy Java meeting API
 * reads the same response with Jackson, through the annotated constructor.
 */
@JsonClass(generateAdapter = true)
data class BreakoutAuthResponse @JsonCreator constructor(
    @JsonProperty("expiresIn") val expiresIn: Int,

    @JsonProperty("token") val token: String,

    @JsonProperty("sessionId") val sessionId: String,

    @JsonProperty("participantId") val participantId: String
)
