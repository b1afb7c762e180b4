package com.rensatia.inmeeting.socket.model

import com.squareup.moshi.JsonClass

/**
 * event and props are required. meetingGuid may be absent or null.
 */
@JsonClass(generateAdapter = true)
data class BroadcastMessageProps(
    val event: String,
    val meetingGuid: String?,
    val props: BroadcastMessage
)
