/*
 * Holds the values used to join a meeting; only meetingId, endPointType and joinName lack
 * defaults, userId defaults to -1, and joinName is an ObservableVariable rather than a plain
 * String.
 */
package com.rensatia.join

import com.ralnoren.rxextensions.ObservableVariable

data class JoinInformation(
    val meetingId: String,
    val passCode: String? = null,
    val meetingTitle: String? = null,
    val endPointType: String,
    val autoConnect: Boolean = true,
    val userAccessToken: String? = null,
    val meetingAccessToken: String? = null,
    val joinName: ObservableVariable<String>,
    val joinMode: JoinMode = JoinMode.AudioVideoContent,
    val userId: Long = -1L,
    val autoConnectForWaitingRoom: Boolean = true,
    val enableDNR: Boolean = false
)
