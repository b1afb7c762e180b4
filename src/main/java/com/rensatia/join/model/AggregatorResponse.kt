/*
 * Response model built by a Moshi adapter, with required oauthInfo and meetingInfo.
 */
package com.rensatia.join.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AggregatorResponse(
    val oauthInfo: TokenInfo,
    val pairingInfo: PairingInfo?,
    val meetingInfo: MeetingInfo,
    val platformInfo: PlatformInfo?,
)
