/*
 * Bundles endpoint and meeting identifiers, a token, a name, a join time and a status, all
 * required and non-null.
 */
package com.rensatia.inmeeting.socket.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Prop(
    val endpointGuid: String,
    val joinTime: Long,
    val meetingGuid: String,
    val meetingToken: String,
    val name: String,
    val seamEndpointGuid: String,
    val status: String
)
