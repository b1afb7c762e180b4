/*
 * Holds a user's provided name and a leader flag that defaults to 0.
 */
package com.rensatia.events.socket.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class EventUserData(
    val provided_name: String?,
    val is_leader: Int = 0
)
