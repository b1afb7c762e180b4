/*
 * Pairs a delay value kept as text with an event name, both nullable.
 */
package com.rensatia.inmeeting.socket.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Meta(
    val maxDelaySecs: String?,
    val event: String?
)
