/*
 * Breakout broadcast with a sender and a raw body; message is filled afterwards from the body.
 */
package com.rensatia.inmeeting.socket.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BreakoutRoomBroadcastMessage(
    val id: String?,
    val sender: Sender,
    val body: String?,
    var message: String? = null
)
