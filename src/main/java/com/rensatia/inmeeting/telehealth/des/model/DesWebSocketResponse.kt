package com.rensatia.inmeeting.telehealth.des.model

import com.squareup.moshi.JsonClass

/**
 * Data class representing a WebSocket message from DES.
 * 
 * @property sender Information about the sender
 * @property id The identifier of the message
 * @property body The body content of the message
 * @property timestamp The timestamp of the message
 */
@JsonClass(generateAdapter = true)
data class DesWebSocketResponse(
    val sender: Sender? = null,
    val id: String? = null,
    val body: String? = null,
    val timestamp: Long? = null
)
