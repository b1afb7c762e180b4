/*
 * Holds an attendee count, which defaults to 0 when JSON omits it.
 */
package com.rensatia.events.socket.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AttendeeCount(
    val attendeeCount: Int = 0,
)
