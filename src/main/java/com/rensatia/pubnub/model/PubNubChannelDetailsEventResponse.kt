/*
 * Decodes a channel-details reply, mapping the JSON keys authInfo and channels onto differently
 * named properties. Both keys are required.
 */
package com.rensatia.pubnub.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PubNubChannelDetailsEventResponse(
    @Json(name = "authInfo") val pubnubCredentials: PubNubCredentials,
    @Json(name = "channels") val channelNames: Map<String, String>
)
