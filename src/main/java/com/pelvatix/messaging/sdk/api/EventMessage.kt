/*
 * An event record with server id, type, time, sender, recipient list and text.
 */
package com.pelvatix.messaging.sdk.api

import java.util.Date

data class EventMessage(
    val serverId: String,
    val type: EventType,
    val time: Date,
    val from: String,
    val to: List<String>,
    val message: String
)
