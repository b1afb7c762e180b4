/*
 * Holds an optional body string, marked with JsonClass so that Moshi looks up a matching adapter
 * class for it.
 */
package com.rensatia.inmeeting.socket.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class EventWithBody(
    val body: String?
)
