/*
 * Groups the settings for a socket session: event service URL, meeting id and token, leader id,
 * protocol, and an observable join name.
 */
package com.rensatia.inmeeting.socket.model

import com.ralnoren.rxextensions.ObservableValue

data class WebSocketUtilitiesData(
    val eventServiceUrl: String?,
    val leaderId: Long,
    val meetingId: String,
    val meetingToken: String,
    val participantGuid: String?,
    val protocol: Int,
    val joinName: ObservableValue<String>,
    val isModerator: Boolean? = false,
)
