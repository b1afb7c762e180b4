package com.rensatia.pubnub.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PubNubMessage(
  /**
   * The body of channel message
   */
  val body: Body,
  /**
   * The type of channel message
   */
  val type: String
)
