/*
 * Wraps a required MeetingDisconnectUpdateMessage under a JSON key named props.
 */
package com.rensatia.inmeeting.socket.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class EndPointLeftProps(
    val props: MeetingDisconnectUpdateMessage
)
