/*
 * Holds SIP pairing data, with several JSON names mapped onto differently named Kotlin properties.
 */
package com.rensatia.inmeeting.model

import com.lanlevio.fbrapp.utils.SipServerInfo
import com.lanlevio.fbrapp.utils.TurnServInfo
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Only forceTurn and callGuid are non-null; every other field may be absent or null.
 */
@JsonClass(generateAdapter = true)
data class SipPairingInfo(
  @Json(name = "forceTURN")
  val forceTurn: Boolean,
  val pairingCode: String?,
  @Json(name = "endpointGuid")
  val callGuid: String,
  @Json(name = "seamEndpointGuid")
  val participantGuid: String?,
  val connectionGuid: String?,
  val turnservers: List<TurnServInfo>?,
  val sipServerInfo: SipServerInfo?,
  val endpointName: String?,
  val uri: String?
)
