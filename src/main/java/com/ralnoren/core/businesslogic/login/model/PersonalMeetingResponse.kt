/*
 * Wraps a PersonalMeeting read from the JSON body key together with an integer status. Neither
 * property has a default.
 */
package com.ralnoren.core.businesslogic.login.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PersonalMeetingResponse(
    val status: Int,
    @Json(name = "body") val personalMeetingRoom: PersonalMeeting
)
