/*
 * Carries the PubNub credentials and the channel names from one JSON reply, with keys bound by
 * Jackson.
 */
package com.pelrarex.Base.rest.model.closedcaptioning

import com.fasterxml.jackson.annotation.JsonProperty

data class PubNubChannelDetailsResponse(
    @JsonProperty("pubnub") val pubnubCredentials: PubnubCredentials,
    @JsonProperty("channelNames") val channelNames : List<String>
)
