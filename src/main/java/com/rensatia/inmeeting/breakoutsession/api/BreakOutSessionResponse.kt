/*
 * Holds a session id and the list of its breakout rooms.
 */
package com.rensatia.inmeeting.breakoutsession.api

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BreakOutSessionResponse(
    val id: String ,  // session ID
    val breakoutRooms: List<BreakOutRoom>, // breakout rooms
)
