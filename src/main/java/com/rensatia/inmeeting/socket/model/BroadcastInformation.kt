/*
 * Carries a nullable message string and nullable Long time value.
 */
package com.rensatia.inmeeting.socket.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BroadcastInformation(
    val message: String?,
    val time: Long?
)
