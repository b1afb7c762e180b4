/*
 * Adds three definitions to a scope, all built lazily. The aggregator response and the join
 * information come from the container's stored dial-out data, and the socket data is derived from
 * both. Nothing is read when invoke runs: each lambda runs on its first lookup in the scope.
 */
package com.rensatia.di.dialout

import com.rensatia.di.inmeeting.MeetingContainerManager
import com.rensatia.inmeeting.socket.model.WebSocketUtilitiesData
import com.rensatia.join.JoinInformation
import com.rensatia.join.model.AggregatorResponse
import org.koin.dsl.ScopeDSL

/**
 * Puts the join data the dial-out stored (DialOutUtil.setDialOutData) into the dial-out scope, with
 * the socket data built from it the way a meeting join builds its own.
 */
internal class DialOutScopeDefinition(private val dialOutContainer: DialOutContainer) : (ScopeDSL) -> Unit {
    override fun invoke(scopeDsl: ScopeDSL) {
        // requireNotNull makes the first lookup throw IllegalArgumentException, instead of handing
        // out null, when the dial-out data was never set or lacks this field.
        scopeDsl.scoped<AggregatorResponse> { requireNotNull(dialOutContainer.dialOutData.aggregatorResponse) }
        scopeDsl.scoped<JoinInformation> { requireNotNull(dialOutContainer.dialOutData.joinInformation) }
        scopeDsl.scoped {
            val aggregatorResponse = get<AggregatorResponse>()
            val meeting = aggregatorResponse.oauthInfo.scope.meeting
            WebSocketUtilitiesData(
                eventServiceUrl = aggregatorResponse.meetingInfo.eventServiceURL,
                leaderId = meeting.leaderId,
                meetingId = meeting.meetingId,
                meetingToken = aggregatorResponse.oauthInfo.accessToken,
                participantGuid = aggregatorResponse.pairingInfo?.participantGuid,
                protocol = MeetingContainerManager.SOCKET_PROTOCOL,
                joinName = get<JoinInformation>().joinName.readonly(),
                isModerator = meeting.isModerator,
            )
        }
    }
}
