/*
 * Bundles the required OAuthInfo and MeetingInfo with a PlatformInfo that may be null or absent
 * from the JSON.
 */
package com.rensatia.waitingroom.participant.model

import com.rensatia.join.model.PlatformInfo
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class WaitingRoomInfo(
    val oauthInfo: OAuthInfo,
    val meetingInfo: MeetingInfo,
    val platformInfo: PlatformInfo?,
)
