/*
 * Holds transfer details; all five fields are nullable, so absent or null keys read as null
 * without error.
 */
package com.rensatia.inmeeting.socket.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MeetingTransferMessage(
    val newMeetingId: String?,
    val newMeetingAccessToken: String?,
    val meta: Meta?,
    val reason: String?,         // Reason for transfer
    val guid: String?
)
