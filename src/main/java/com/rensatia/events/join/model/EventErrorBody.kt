/*
 * Error body whose code has a default and whose message may be absent or null.
 */
package com.rensatia.events.join.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class EventErrorBody(
    val code: String = "",
    val message: String? = null,
)
