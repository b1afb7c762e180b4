/*
 * Moshi-mapped record of three optional strings and a required serverType string.
 */
package com.rensatia.events.join.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BroadcastUrl(
        val deliveryMode: String?,
        val contentUrl: String?,
        val peopleUrl: String?,
        val serverType: String
)
