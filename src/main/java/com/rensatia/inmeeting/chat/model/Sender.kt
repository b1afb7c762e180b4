/*
 * Message author keyed by guid and name; userId and updatedName may be absent from JSON and then
 * default to null.
 */
package com.rensatia.inmeeting.chat.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Sender(
    val guid: String,
    val name: String,
    val userId: String? = null,
    val updatedName: String? = null
)
