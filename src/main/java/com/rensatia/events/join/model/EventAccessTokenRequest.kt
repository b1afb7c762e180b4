/*
 * Request body for an event access token; grantType, sent as grant_type, and userRole fall back to
 * GRANT_TYPE_EVENT and ROLE_USER.
 */
package com.rensatia.events.join.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class EventAccessTokenRequest(
    val properties: Properties,
    val eventId: String,
    @Json(name = "grant_type") val grantType: String = GRANT_TYPE_EVENT,
    val userRole: String = ROLE_USER,
)
