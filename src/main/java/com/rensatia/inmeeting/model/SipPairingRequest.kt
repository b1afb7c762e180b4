/*
 * Serializable pair of a required endpoint type and an optional endpoint name.
 */
package com.rensatia.inmeeting.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SipPairingRequest(
  val endpointType: String,
  val endpointName: String?
)
