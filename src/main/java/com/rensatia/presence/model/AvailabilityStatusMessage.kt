/*
 * JSON body for a status; a missing type defaults to Offline's string.
 */
package com.rensatia.presence.model

import com.rensatia.presence.AvailabilityStatus
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AvailabilityStatusMessage(
    val type: String = AvailabilityStatus.Offline.message
)
