/*
 * Holds the two strings read from a JSON object with "authKey" and "subscribeKey" keys.
 */
package com.rensatia.pubnub.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PubNubCredentials(
  @Json(name = "authKey")
  val authKey: String,
  @Json(name = "subscribeKey")
  val subscribeKey: String
)
