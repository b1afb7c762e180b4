/*
 * Wraps one access token, stored in JSON under the key access_token.
 */
package com.rensatia.inmeeting.socket.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Props(
    @Json(name = "access_token")
    val meetingAccessToken: String

)
