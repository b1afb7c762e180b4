/*
 * Holds a parsed message with an optional type and Data payload.
 */
package com.pelrarex.Base.presentationlogic.meeting.telehealth.televisit

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AppleHealthWebViewResponse(
    val data: Data? = null,
    val type: String? = null
)
