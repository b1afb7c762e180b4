/*
 * Issues moderator and participant actions for the current meeting through MeetingApi: muting,
 * dropping or pinning endpoints, changing entry and sharing settings, and publishing roster
 * properties, layout and name. Every URL starts from MeetingSession.meetingUrl. Meeting-wide
 * settings use that URL alone; per-participant calls add /endpoints and a participant guid. Each
 * session value is read when the method runs, and results come back as Completable or Single for
 * the caller to subscribe to.
 */
package com.rensatia.network.manager

import com.rensatia.inmeeting.MeetingSession
import com.rensatia.inmeeting.layout.model.Layout
import com.rensatia.inmeeting.model.AudioMuteOnEntry
import com.rensatia.inmeeting.model.KickParticipantParams
import com.rensatia.inmeeting.model.LargeMeeting
import com.rensatia.inmeeting.model.MeetingLocked
import com.rensatia.inmeeting.model.ScreenHijack
import com.rensatia.inmeeting.model.ScreenShare
import com.rensatia.inmeeting.model.ScreenShareModerator
import com.rensatia.inmeeting.model.VideoMuteOnEntry
import com.rensatia.inmeeting.roster.crp.model.CRPContainer
import com.rensatia.inmeeting.socket.model.LiveMeetingUpdate
import com.rensatia.network.api.MeetingApi
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single

class MeetingApiManager(private val meetingApi: MeetingApi, private val meetingSession: MeetingSession) {

    /**
     * Recomputed on every access, so a token refreshed in the session is used by the next call.
     */
    private val authorizationHeaderValue: String
        get() = String.format("Bearer %1s", meetingSession.meetingToken)

    /**
     * For meeting URL m and guid g this gives m/endpoints/g, the target for the per-participant
     * drop and mute calls.
     */
    private fun endpointUrl(participantGuid: String): String {
        return String.format("%1s/endpoints/%2s", meetingUrl, participantGuid)
    }

    /**
     * Read through on each use rather than cached, so it follows the session if the meeting URL
     * changes.
     */
    private val meetingUrl: String
        get() = meetingSession.meetingUrl

    fun dropParticipant(participantGuid: String): Completable {
        return meetingApi.dropParticipant(endpointUrl(participantGuid), true, authorizationHeaderValue)
    }

    fun getLiveMeetingInfo(): Single<LiveMeetingUpdate> {
        return meetingApi.getLiveMeeetingInfo(meetingUrl, authorizationHeaderValue)
    }

    fun kickOutParticipants(delay: Long): Completable {
        // Sends a new KickParticipantParams with its default values, together with the caller's
        // delay.
        return meetingApi.kickOutParticipants(meetingUrl, KickParticipantParams(), delay, authorizationHeaderValue)
    }

    fun modifyAudioMuteOnEntry(audioMuteOnEntry: AudioMuteOnEntry): Completable {
        return meetingApi.modifyAudioMuteOnEntry(meetingUrl, audioMuteOnEntry, authorizationHeaderValue)
    }

    fun modifyMeetingLocked(locked: MeetingLocked): Completable {
        return meetingApi.modifyMeetingLocked(meetingUrl, locked, authorizationHeaderValue)
    }

    fun modifyModeratorScreenShareAllowedCheck(allow: Boolean): Completable {
        return meetingApi.modifyModeratorScreenShareAllowedCheck(meetingUrl, ScreenShareModerator(allow), authorizationHeaderValue)
    }

    fun modifyParticipantScreenHijackAllowedCheck(allow: Boolean): Completable {
        return meetingApi.modifyParticipantScreenHijackAllowedCheck(meetingUrl, ScreenHijack(allow), authorizationHeaderValue)
    }

    fun modifyParticipantScreenShareAllowedCheck(allow: Boolean): Completable {
        return meetingApi.modifyParticipantScreenShareAllowedCheck(meetingUrl, ScreenShare(allow), authorizationHeaderValue)
    }

    fun modifySilentParticipantOnEntry(largeMeeting: LargeMeeting): Completable {
        return meetingApi.modifySilentParticipantOnEntry(meetingUrl, largeMeeting, authorizationHeaderValue)
    }

    fun modifyVideoMuteOnEntry(videoMuteOnEntry: VideoMuteOnEntry): Completable {
        return meetingApi.modifyVideoMuteOnEntry(meetingUrl, videoMuteOnEntry, authorizationHeaderValue)
    }

    fun muteAudio(participantGuid: String, shouldMute: Boolean): Completable {
        return meetingApi.muteAudio(endpointUrl(participantGuid), shouldMute, authorizationHeaderValue)
    }

    fun muteAudioForAll(shouldMute: Boolean): Completable {
        // Targets the meeting-wide endpoints collection rather than one endpoint, and passes the
        // session's own participant guid alongside.
        val endpointUrl = String.format("%1s/endpoints", meetingUrl)
        return meetingApi.muteAudioForAll(endpointUrl, shouldMute, meetingSession.participantGuid, authorizationHeaderValue)
    }

    fun muteVideo(participantGuid: String, shouldMute: Boolean): Completable {
        return meetingApi.muteVideo(endpointUrl(participantGuid), shouldMute, authorizationHeaderValue)
    }

    fun muteVideoForAll(shouldMute: Boolean): Completable {
        // Uses the same collection URL and own guid as muteAudioForAll.
        val endpointUrl = String.format("%1s/endpoints", meetingUrl)
        return meetingApi.muteVideoForAll(endpointUrl, shouldMute, meetingSession.participantGuid, authorizationHeaderValue)
    }

    fun pinParticipantVideoForEveryOne(guidToPin: String, pinVideo: Boolean): Completable {
        // Builds the same path as endpointUrl inline, and passes the session's meetingToken to
        // MeetingApi directly rather than the Bearer value built above.
        val url = String.format("%1s/endpoints/%2s", meetingUrl, guidToPin)
        return meetingApi.pinParticipantVideoForEveryOne(url, meetingSession.meetingToken, pinVideo)
    }

    fun publishClientRosterProperty(participantGuid: String, crpContainer: CRPContainer): Completable {
        // Appends /clientRosterProperties to the endpoint path, so the target can be any
        // participant guid the caller gives.
        val url = String.format("%1s/endpoints/%2s/clientRosterProperties", meetingUrl, participantGuid)
        return meetingApi.clientRosterProperties(url, crpContainer, authorizationHeaderValue)
    }

    fun updateLayoutForAll(layout: Layout): Completable {
        // The layout is posted against the local participant's own endpoint, not a target
        // participant, with the literal true passed through to MeetingApi.
        val meetingEndpointId = meetingSession.participantGuid
        val url = String.format("%1s/endpoints/%2s/layout", meetingUrl, meetingEndpointId)
        return meetingApi.updateLayoutForAll(url, layout, true, authorizationHeaderValue)
    }

    fun updateName(name: String): Completable {
        // Renames only the local participant, whose guid comes from the session; no other guid can
        // be targeted.
        val participantGuid = meetingSession.participantGuid
        val url = String.format("%1s/endpoints/%2s", meetingUrl, participantGuid)
        return meetingApi.updateName(url, name, authorizationHeaderValue)
    }
}
