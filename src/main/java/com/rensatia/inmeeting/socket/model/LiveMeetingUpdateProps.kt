/*
 * Wraps one optional LiveMeetingUpdate under a props key for Moshi serialization.
 */
package com.rensatia.inmeeting.socket.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LiveMeetingUpdateProps(
    val props: LiveMeetingUpdate?,
)
