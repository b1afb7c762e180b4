/*
 * Optional personal meeting settings, where every field may be absent or null and defaults to
 * null.
 */
package com.ralnoren.core.businesslogic.login.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PersonalMeeting(
    val addAttendeePasscode: Boolean? = null,
    val title: String? = null,
    val attendeePasscode: String? = null
)
