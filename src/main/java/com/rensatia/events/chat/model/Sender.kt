/*
 * Message author; guid is required, while self is mutable and defaults to false.
 */
package com.rensatia.events.chat.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Sender(
    val guid : String,
    val name : String?,
    val role : String?,
    val userId : String? = null,
    var self : Boolean = false
)
