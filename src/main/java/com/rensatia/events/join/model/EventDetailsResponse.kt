/*
 * Holds the event details payload that Moshi parses from JSON, gathering meeting identifiers,
 * service URLs, feature flags, start and end times, capacity, dial-in and interpretation settings
 * in one immutable value.
 */
package com.rensatia.events.join.model

import com.rensatia.events.socket.model.CurrentEventState
import com.rensatia.join.model.InterpretationLanguage
import com.squareup.moshi.JsonClass

/**
 * Moshi's generated adapter uses the constructor default for each absent key, so flags fall back
 * to false, start and end to 0, and eventTitle to its fixed title. dialInNumbers and state are
 * non-nullable with no default, so parsing fails if either is missing or null, and it also fails
 * on an explicit null for any non-nullable flag.
 */
@JsonClass(generateAdapter = true)
data class EventDetailsResponse(
    val meetingNumericId: String?,
    val participantPasscode: String?,
    val attendeeRoster: Boolean = false,
    val baseApiUrl: String?,
    val billingCapacity: BillingCapacity?,
    val broadcastUrls: List<BroadcastUrl>?,
    val chatEnabled: Boolean = false,
    val contentStreamingInfo: ContentStreamingInfo?,
    val dialInNumbers: DialinNumber,
    val chatConfiguration: ChatConfiguration?,
    val enableClosedCaption: Boolean= false,
    val end: Long = 0L,
    val eventSocketUrl: String?,
    val eventTitle: String="Skyline Event",
    val instanceId: String?,
    val introOutro: IntroOutro?,
    val introOutroEnabled: Boolean= false,
    val onPremBaseUrl: String?,
    val one2OneModChat: Boolean= false,
    val playerBackgroundAudio: Boolean= false,
    val pstnEnabled: Boolean= false,
    val raiseHandEnabled: Boolean= false,
    val recordingActive: Boolean= false,
    val showAttendeeCount: Boolean = false,
    val qnaEnabled: Boolean = false,
    val start: Long = 0L,
    val state: CurrentEventState,
    val systemCapacity: SystemCapacity?,
    val translationLanguages:Map<String, String>? = null,
    val waterMarkEnabled:Boolean = false,
    val liveInterpretation:Boolean = false,
    val liveInterpretationActive:Boolean = false,
    val languageList:List<InterpretationLanguage>? = null,
    val pstnConferenceList:List<PstnConferenceList>? = null,
    val studioEnabled:Boolean= false,
)
