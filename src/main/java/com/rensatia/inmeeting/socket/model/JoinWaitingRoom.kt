/*
 * Holds the waiting-room join payload with all six fields non-null; @Json maps the snake_case keys
 * numeric_id, access_token and leader_id to camelCase properties.
 */
package com.rensatia.inmeeting.socket.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
// 待合室join時のモデル
data class JoinWaitingRoom(
    val user: WaitingRoomUser,
    @Json(name = "numeric_id")
    val numericId: String,
    @Json(name = "access_token")
    val accessToken: String,
    val protocol: String,
    val events: List<String>,
    @Json(name = "leader_id")
    val leaderId: Long,
)
