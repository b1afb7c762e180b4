/*
 * Holds an optional login URL string, serialized through Moshi's generated adapter.
 */
package com.rensatia.events.socket.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SAMLAuthReq(
    val idPLoginUrl: String?,
)
