/*
 * Holds pairing data whose participantGuid maps to JSON name seamEndpointGuid, with both GUIDs
 * required.
 */
package com.rensatia.join.dialout.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PSTNPairingInfo(
    val pairingCode: String?,
    @Json(name = "seamEndpointGuid") val participantGuid: String,
    val connectionGuid: String,
    val endpointName: String?,
)
