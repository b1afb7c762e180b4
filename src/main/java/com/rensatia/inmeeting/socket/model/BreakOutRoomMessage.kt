/*
 * Holds the inner text decoded from a breakout broadcast's body string.
 */
package com.rensatia.inmeeting.socket.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BreakOutRoomMessage(val message: String?)
