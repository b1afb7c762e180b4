/*
 * Pairs an event name with a non-null list of Prop values.
 */
package com.rensatia.inmeeting.socket.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class WaitingRoomParticipantApproved(val event: String, val props: List<Prop>)
