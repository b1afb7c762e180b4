/*
 * Pairs a required messageType string with required BroadcastInformation parameters.
 */
package com.rensatia.inmeeting.socket.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BroadcastMessage(
    val messageType: String,
    val parameters: BroadcastInformation
)
