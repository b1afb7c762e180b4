/*
 * Holds one required integer total, read and written through Moshi's generated adapter.
 */
package com.rensatia.events.socket.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Pagination(
    val totalObjects: Int,
)
