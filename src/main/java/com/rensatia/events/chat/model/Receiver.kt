/*
 * Optional recipient details for a chat message; every property defaults to null.
 */
package com.rensatia.events.chat.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Receiver(
    val guid: String? = null,
    val name: String? = null,
    val role: String? = null,
    val userId: String? = null
)
