/*
 * Holds an event name, a meeting identifier and a Props payload, all non-null.
 */
package com.rensatia.inmeeting.socket.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class WaitingRoomParticipantDemote(
    val event: String,
    val meetingGuid: String,
    val props: Props
)
