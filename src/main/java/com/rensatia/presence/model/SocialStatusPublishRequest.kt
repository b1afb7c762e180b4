package com.rensatia.presence.model

/**
 * Immutable data model that represents user's social status details
 * The difference b/w this object and [com.rensatia.presence.model.SocialStatusMessage] is the [channel] key
 * on which the status is published.
 */
data class SocialStatusPublishRequest(
    val channel: String,
    val message: SocialStatusMessage
)
