/*
 * Moshi model for an event body holding its content text.
 */
package com.ralnoren.core.businesslogic.calendar.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Body(
        val content: String
)
