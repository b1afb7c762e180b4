/*
 * Moshi-mapped flag saying whether an attendee limit has been reached.
 */
package com.rensatia.events.join.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BillingCapacity(
        val attendeeLimitReached: Boolean
)
