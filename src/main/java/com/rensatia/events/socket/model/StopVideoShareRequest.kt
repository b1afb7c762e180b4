/*
 * Every property has a default, so each JSON key may be omitted.
 */
package com.rensatia.events.socket.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class StopVideoShareRequest(
    val offset: Int = 0,
    val contentId: Int = 0,
    val endpointGuid: String? = null,
    val userAccessToken: String? = null,
)
