/*
 * Immutable value holding three required strings, serialized to JSON through Moshi.
 */
package com.rensatia.inmeeting.breakoutsession.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BreakoutAuthRequest(
    val meetingAccessToken: String,

    val role: String,

    val seamGuid: String
)
