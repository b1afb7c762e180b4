/*
 * Carries an optional event string read from a JSON key of the same name.
 */
package com.rensatia.inmeeting.socket.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Event(
    val event: String?
)
