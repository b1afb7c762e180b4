/*
 * Join payload whose Moshi-generated adapter maps these fields to JSON; protocol defaults to 2.
 */
package com.rensatia.events.socket.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class EventJoinData(
    val user: EventUserData?,
    val event_id: String?,
    val access_token: String?,
    val protocol: Int = 2,
    val guid: String?
)
