/*
 * Holds the data for one joined meeting, read once at construction from the join request and the
 * aggregator response. Most properties copy nested response fields, so they stay fixed for the
 * life of the session. The nullable xid, uid, extId, providerCode and the two JWT fields are the
 * only mutable state: they start null and nothing in this class assigns them. Optional advanced
 * meeting options stay nullable when absent instead of being given a default.
 */
package com.rensatia.inmeeting

import com.rensatia.join.JoinInformation
import com.rensatia.join.model.AggregatorResponse
import com.rensatia.join.model.LiveMeetingInfo
import com.rensatia.join.model.ScheduledMeetingInfo
import com.rensatia.media.sequin.model.SequinEnablementInformation
import timber.log.Timber

class MeetingSession(
    val joinInformation: JoinInformation,
    val aggregatorResponse: AggregatorResponse,
    val sequinEnablementInformation: SequinEnablementInformation
) {
    val meetingId: String = aggregatorResponse.oauthInfo.scope.meeting.meetingId
    val leaderId: Long = aggregatorResponse.oauthInfo.scope.meeting.leaderId
    /**
     * The leader's enterprise id, or -1 when the leader has no enterprise.
     */
    val enterPriseId = aggregatorResponse.meetingInfo.leaderInfo.enterprise?.id ?: -1
    val isModerator: Boolean = aggregatorResponse.oauthInfo.scope.meeting.isModerator

    /**
     * This and the next three options are null when advancedMeetingOptions is absent, so callers
     * can tell "not set" apart from false.
     */
    val moderatorLess: Boolean? =
        aggregatorResponse.meetingInfo.scheduledMeetingInfo.advancedMeetingOptions?.moderatorLess

    val teleVisitEnabled: Boolean? =
        aggregatorResponse.meetingInfo.scheduledMeetingInfo.advancedMeetingOptions?.teleVisitEnabled

    val allowInterpreters: Boolean? =
        aggregatorResponse.meetingInfo.scheduledMeetingInfo.advancedMeetingOptions?.allowInterpreters

    val isPollingEnabled: Boolean? =
        aggregatorResponse.meetingInfo.scheduledMeetingInfo.advancedMeetingOptions?.pollsEnabled

    /**
     * These start null and are the only mutable fields; readers must allow for null until
     * something assigns them.
     */
    var xid: String? = null
    var uid: String? = null
    var extId: String? = null
    var providerCode: String? = null
    var jwtToken: String? = null
    var smJwtToken: String? = null

    val meetingToken: String = aggregatorResponse.oauthInfo.accessToken
    val userAccessToken = joinInformation.userAccessToken
    val meetingUrl: String = aggregatorResponse.oauthInfo.scope.meeting.meetingUri
    val participantJoinUrl: String = aggregatorResponse.meetingInfo.liveMeetingInfo.participantWebJoinURL
    val channelId: Int? = aggregatorResponse.meetingInfo.leaderInfo.channel_id
    /**
     * The title from the join request wins; the live meeting title is used only when the join
     * request's title is null.
     */
    val meetingTitle: String = joinInformation.meetingTitle ?: aggregatorResponse.meetingInfo.liveMeetingInfo.title
    // The parrot meeting is identified by the fixed meeting id "111"
    val isParrot: Boolean = meetingId == "111"
    val recordingEnabled = aggregatorResponse.meetingInfo.liveMeetingInfo.recordingEnabled
    val liveMeetingInfo = aggregatorResponse.meetingInfo.liveMeetingInfo
    val scheduledMeetingInfo = aggregatorResponse.meetingInfo.scheduledMeetingInfo
    val enabledFeatures = aggregatorResponse.meetingInfo.leaderInfo.enabledFeatures
    /**
     * When pairingInfo or its participantGuid is missing, this logs at info level and yields an
     * empty string instead of failing construction.
     */
    val participantGuid: String = aggregatorResponse.pairingInfo?.participantGuid ?: run {
        Timber.tag("MeetingSession")
            .i("participantGuid is null, pairingInfo info is null in aggregator response")
        ""
    }
    /**
     * A missing options block or access type counts as "EVERYONE". Only "ENTERPRISE" or "INVITEE"
     * make the meeting restricted, so "EVERYONE" or any other value gives false.
     */
    val isRestrictedMeeting: Boolean = run {
        val meetingAccessType =
            scheduledMeetingInfo.advancedMeetingOptions?.meetingAccessType ?: "EVERYONE"
        meetingAccessType == "ENTERPRISE" || meetingAccessType == "INVITEE"
    }
    /**
     * Same fallback as participantGuid: it logs and yields an empty string when pairing info is
     * missing.
     */
    val connectionGuid: String = aggregatorResponse.pairingInfo?.connectionGuid ?: run {
        Timber.tag("MeetingSession")
            .i("connectionGuid is null, pairingInfo info is null in aggregator response")
        ""
    }
    // True when either the option itself or its editability flag is set
    val isWaitingRoomEnabled =
        scheduledMeetingInfo.advancedMeetingOptions.let { options ->
            options?.waitingRoomEnabled == true || options?.editability?.waitingRoomEnabled == true
        }
    /**
     * False when platformInfo or its xlmEnabled flag is missing.
     */
    val isXlmMeeting: Boolean = aggregatorResponse.platformInfo?.xlmEnabled ?: false

    val isVideoMuteOnEntry =  aggregatorResponse.meetingInfo.liveMeetingInfo.videoMuteOnEntry
    val isAudioMuteOnEntry =  aggregatorResponse.meetingInfo.liveMeetingInfo.audioMuteOnEntry
}
