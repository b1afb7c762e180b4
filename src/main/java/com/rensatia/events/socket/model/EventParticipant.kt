/*
 * Participant record whose fields are all nullable, so any key missing from the JSON becomes null.
 * Moshi generates its adapter, which nests the Detail, RaiseHandState and InteractivityDetail
 * adapters.
 */
package com.rensatia.events.socket.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class EventParticipant(
    val id: String?,
    val role: String?,
    val prevRole: String?,
    val endpointGUID: String?,
    val status: String?,
    val name: String?,
    val mInitial: String?,
    val detail: Detail?,
    val raiseHandState: RaiseHandState?,
    val sharingUrl: String?,
    val interactivityDetail: InteractivityDetail?
)
