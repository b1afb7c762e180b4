package com.rensatia.events.join

import com.rensatia.join.JoinMode
import com.ralnoren.rxextensions.ObservableVariable

/**
 * Only eventId and joinName must be passed. The rest default to null or false, or to audio, video
 * and content.
 */
data class EventJoinInformation (
    val eventId: String?,
    val meetingId: String?=null,
    val passcode: String? = null,
    val userEmail: String? = null,
    val userAccessToken: String? = null,
    val roomAccessToken: String? = null,
    val isReconnect: Boolean = false,
    val eventGuid: String? = null,
    val joinName: ObservableVariable<String>,
    val regToken: String? = null,
    val enterpriseAccessKey: String? = null,
    val joinMode: JoinMode = JoinMode.AudioVideoContent,
    val enableDNR : Boolean = false,
    /** Sharing link of the role to join with, set when the role changes; eventId is used without it. */
    val sharingUrl: String? = null
)
