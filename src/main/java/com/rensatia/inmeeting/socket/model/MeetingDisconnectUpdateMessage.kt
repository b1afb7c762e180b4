/*
 * Carries one disconnect code; its adapter rejects a missing or null value.
 */
package com.rensatia.inmeeting.socket.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MeetingDisconnectUpdateMessage(
    val disconnectMessageCode: String
)
