/*
 * Holds the decoded channel-details payload: credentials from the "pubnub" key plus a list of
 * channel names.
 */
package com.rensatia.pubnub.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PubNubChannelDetailsResponse(
  @Json(name = "pubnub")
  val pubnubCredentials: PubNubCredentials,
  @Json(name = "channelNames")
  val channelNames: List<String>
)
