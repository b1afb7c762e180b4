/*
 * Holds an optional integer sublayout value that Moshi's generated adapter reads and writes.
 */
package com.rensatia.events.socket.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Properties(
    val sublayout: Int?,
)
