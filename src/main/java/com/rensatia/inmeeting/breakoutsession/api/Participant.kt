/*
 * Participant with an id, a moderator flag and an endpoint GUID, read and written by a Moshi
 * adapter.
 */
package com.rensatia.inmeeting.breakoutsession.api

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Participant(
    val id: String,
    val moderator: Boolean,
    val endpointGuid: String
)
