/*
 * Holds join data read from JSON. Property names serve as the JSON keys, and
 * lastClearChatNotification defaults to false.
 */
package com.rensatia.inmeeting.socket.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class JoinData(
    val leader_id: Long?,
    val user: UserData?,
    val numeric_id: String?,
    val access_token: String?,
    val protocol: Int,
    val events: List<String>,
    val lastClearChatNotification: Boolean = false,
)
