/*
 * Pairs a target channel with the status message to publish there.
 */
package com.rensatia.presence.model

data class AvailabilityStatusPublishRequest(
    val channel: String,
    val message: AvailabilityStatusMessage
)
