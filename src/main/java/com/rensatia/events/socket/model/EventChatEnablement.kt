/*
 * Holds a chat enablement message; only notificationTime has no default, so Moshi requires it to
 * be present in the JSON.
 */
package com.rensatia.events.socket.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class EventChatEnablement(

    val chatMessageType: String? = null,

    val enabled: Boolean? = null,

    val status: String? = null,

    val msgId: String? = null,

    val notificationTime: Long,
)
