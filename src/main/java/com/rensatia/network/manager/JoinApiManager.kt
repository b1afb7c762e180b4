/*
 * Turns a JoinInformation and a pairing mode into an aggregator request and sends it through
 * JoinApi as a Single. The join mode picks the media list, and a fixed list names the client
 * features sent with the request. The context's supported features decide whether a waiting-room
 * capability value is sent.
 */
package com.rensatia.network.manager

import com.rensatia.RalnoRenContext
import com.rensatia.join.JoinInformation
import com.rensatia.join.JoinMode
import com.rensatia.join.PairingMode
import com.rensatia.join.SupportedMeetingFeatures
import com.rensatia.join.model.AggregatorRequest
import com.rensatia.join.model.AggregatorResponse
import com.rensatia.network.api.JoinApi
import io.reactivex.rxjava3.core.Single

class JoinApiManager(private val joinApi: JoinApi, private val bjnContext: RalnoRenContext) {

    fun callAggregatorApi(joinInformation: JoinInformation, pairingMode: PairingMode): Single<AggregatorResponse> {

        val meetingId = joinInformation.meetingId
        val passCode = joinInformation.passCode
        // Throws if the join name value is null or is not a String.
        val name = joinInformation.joinName.value as String
        // Used as an expression without else, so a new JoinMode subtype will not compile until it
        // is mapped here; for example, AudioContent sends AUDIO and CONTENT.
        val modes = when (joinInformation.joinMode) {
            is JoinMode.AudioVideoContent -> arrayOf("AUDIO", "VIDEO", "CONTENT")
            is JoinMode.AudioContent -> arrayOf("AUDIO", "CONTENT")
            is JoinMode.AudioOnly -> arrayOf("AUDIO")
            is JoinMode.ContentOnly -> arrayOf("CONTENT")
            is JoinMode.VideoContent -> arrayOf("VIDEO", "CONTENT")
        }
        val endpointType = joinInformation.endPointType
        val supportedFeatures = arrayOf(
            "android_config_xml_override",
            "telehealth_waiting_room",
            "waiting_for_moderator_message",
            "only_participant_message",
            "dialout_allowed_countries_info",
            "blue_help_links"
        )
        val aggregatorRequest = AggregatorRequest(meetingId, passCode, name, endpointType, false, null, supportedFeatures, modes, 0L)
        val isWaitingRoomCapable = bjnContext.supportedMeetingFeatures.contains(SupportedMeetingFeatures.WaitingRoom)
        // Null when the context lacks WaitingRoom, so that argument reaches JoinApi as null.
        val waitingRoom = if (isWaitingRoomCapable) "waiting_room_capable" else null
        // Only the meeting token gets the Bearer prefix; a null meeting token stays null, and the
        // user token is passed as is.
        return joinApi.callAggregatorApi(
            pairingMode.value,
            true,
            aggregatorRequest,
            joinInformation.meetingAccessToken?.let { String.format("Bearer %1s", it) },
            joinInformation.userAccessToken,
            waitingRoom
        )
    }
}
