/*
 * Turns a join into a running meeting and a leave into teardown. joinMeeting derives the socket
 * data from the aggregator response and asks the container to create the in-meeting scope. In the
 * creation callback it resolves managers, opens the socket, and starts or defers the call.
 * leaveMeeting ends the call before destroying the scope, and each path reports the resulting
 * meeting state to MeetingStateManager.
 */
package com.rensatia.di.inmeeting

import com.rensatia.inmeeting.CallConnectionManager
import com.rensatia.inmeeting.CallState
import com.rensatia.inmeeting.MeetingSession
import com.rensatia.inmeeting.livemeeting.LiveMeetingManager
import com.rensatia.inmeeting.roster.RosterManager
import com.rensatia.inmeeting.socket.WebSocketManager
import com.rensatia.inmeeting.waitingroom.moderator.ModeratorWaitingRoomInMeetingManager
import com.rensatia.inmeeting.socket.model.WebSocketUtilitiesData
import com.rensatia.join.JoinInformation
import com.rensatia.join.model.AggregatorResponse
import com.rensatia.meeting.MeetingDisconnectReason
import com.rensatia.meeting.MeetingState
import com.rensatia.meeting.MeetingStateManager
import timber.log.Timber

/**
 * Starts and ends meetings on top of [MeetingContainer]: joining builds the in-meeting scope from
 * the aggregator response, connects the meeting socket and starts the call; leaving ends the call
 * and destroys the scope.
 */
class MeetingContainerManager(
    private val meetingContainer: MeetingContainer,
    private val meetingStateManager: MeetingStateManager,
) {
    private val tag = "MeetingContainerManager"

    /** Idle while no meeting scope exists. */
    val currentCallState: CallState
        get() = meetingContainer.inMeetingScope?.getOrNull<CallConnectionManager>()?.callState?.value ?: CallState.Idle

    fun joinMeeting(
        joinInformation: JoinInformation,
        aggregatorResponse: AggregatorResponse,
        onInMeetingScopeCreated: () -> Unit = {},
    ) {
        val meeting = aggregatorResponse.oauthInfo.scope.meeting
        val webSocketUtilitiesData = WebSocketUtilitiesData(
            eventServiceUrl = aggregatorResponse.meetingInfo.eventServiceURL,
            leaderId = meeting.leaderId,
            meetingId = meeting.meetingId,
            meetingToken = aggregatorResponse.oauthInfo.accessToken,
            participantGuid = aggregatorResponse.pairingInfo?.participantGuid,
            protocol = SOCKET_PROTOCOL,
            joinName = joinInformation.joinName.readonly(),
            isModerator = meeting.isModerator,
        )
        // The callback runs once create has built the scope. If no scope exists at that point, the
        // let guard skips all setup, but onInMeetingScopeCreated is still called.
        meetingContainer.create(webSocketUtilitiesData, joinInformation, aggregatorResponse) {
            meetingContainer.inMeetingScope?.let { scope ->
                // The roster, the moderator's waiting room and the live meeting state keep what the socket reports from its first message on.
                scope.get<RosterManager>()
                scope.get<LiveMeetingManager>()
                scope.get<ModeratorWaitingRoomInMeetingManager>()
                scope.get<WebSocketManager>().connect()
                val callConnectionManager = scope.get<CallConnectionManager>()
                // With autoConnect false the call is only prepared through waitToJoinMeeting, yet
                // the meeting state still becomes InMeeting.
                if (joinInformation.autoConnect) callConnectionManager.joinMeeting()
                else callConnectionManager.waitToJoinMeeting()
                meetingStateManager.updateMeetingState(MeetingState.InMeeting)
                Timber.tag(tag).i("Joined meeting ${scope.get<MeetingSession>().meetingId}")
            }
            onInMeetingScopeCreated()
        }
    }

    fun leaveMeeting(isMeetingTransferEnd: Boolean = false) {
        // The call is left while its scope still exists, because destroy removes the
        // CallConnectionManager. With no scope, nothing is torn down and only a log line is
        // written.
        meetingContainer.inMeetingScope?.let { scope ->
            scope.getOrNull<CallConnectionManager>()?.leaveMeeting(isMeetingTransferEnd)
            meetingContainer.destroy()
            // A transfer end keeps the current meeting state, so the OutOfMeeting update is
            // skipped.
            if (!isMeetingTransferEnd) {
                meetingStateManager.updateMeetingState(MeetingState.OutOfMeeting(MeetingDisconnectReason.NormalDisconnect))
            }
        } ?: Timber.tag(tag).i("No meeting to leave")
    }

    companion object {
        /**
         * Shared by joinMeeting and DialOutScopeDefinition, so both build their socket data with
         * the same protocol value.
         */
        const val SOCKET_PROTOCOL = 2
    }
}
