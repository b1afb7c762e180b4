/*
 * Carries one required flag: whether the attendee limit has been reached.
 */
package com.rensatia.events.join.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SystemCapacity(
    val attendeeLimitReached: Boolean,
)
