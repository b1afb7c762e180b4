/*
 * Holds three nullable strings, guid, meetingGuid and seamGuid, read from JSON.
 */
package com.rensatia.inmeeting.socket.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GuidAssigned(
    val guid: String?,
    val meetingGuid: String?,
    val seamGuid: String?,
)
