/*
 * Holds a numeric status and a required room object that is read from the JSON key "body".
 */
package com.ralnoren.core.businesslogic.login.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PersonalMeetingRoomResponse(
    val status: Int,
    @Json(name = "body")
    val personalMeetingRoom: PersonalMeetingRoom
)
