/*
 * Holds the four nested objects returned after a password login. Moshi maps the JSON keys room,
 * personalMeeting and user onto properties with different names.
 */
package com.ralnoren.core.businesslogic.login.model

import com.rensatia.token.model.UserToken
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PasswordLoginResponse(
    val oauthToken: UserToken,
    @Json(name = "room") val personalMeetingRoomResponse: PersonalMeetingRoomResponse,
    @Json(name = "personalMeeting") val personalMeetingResponse: PersonalMeetingResponse,
    @Json(name = "user") val user: UserResponse
)
