/*
 * Names a sender; both name and guid may be null.
 */
package com.rensatia.inmeeting.socket.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Sender(
    val name: String?,
    val guid: String?
)
