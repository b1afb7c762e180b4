/*
 * A data class where every property is nullable and has a default, read from and written to JSON
 * by Moshi's generated adapter.
 */
package com.rensatia.events.socket.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class InteractivityDetail(
  val audioMute: Boolean? = false,
  val videoMute: Boolean? = false,
  val audioHardMute: Boolean? = false,
  val videoHardMute: Boolean? = false,
  val speaking: Boolean? = false,
  val screenShare: Boolean? = false,
  val callQuality: Int? = 0,
  val contentShareMute: Boolean? = false,
  val endpointGUID: String? = null,
  val properties: Properties? = null
)
