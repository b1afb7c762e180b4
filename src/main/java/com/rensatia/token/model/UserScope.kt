/*
 * Scope attached to a user token; every field has a default, so any JSON key may be absent.
 */
package com.rensatia.token.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UserScope(
    @Json(name = "user")
    var userId: Long = -1,
    val partitionName: String = "",
    val partition: Partition? = null,
    val jid: String = ""
)
