/*
 * Holds one user's name, an is_leader flag that defaults to 0, and two optional identifiers.
 */
package com.rensatia.inmeeting.socket.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UserData(
    val full_name: String?,
    val is_leader: Int = 0,
    val seamEndpointGuid: String? = null,
    val chatGuid: String? = null
)
