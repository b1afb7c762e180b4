/*
 * Holds an optional profile picture URI, which is null when JSON omits it.
 */
package com.rensatia.events.socket.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Detail (
    val profilePictureURI : String? = null
)
