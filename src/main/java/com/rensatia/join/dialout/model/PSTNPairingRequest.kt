/*
 * Describes a pairing request body whose endpointType and capabilities default, leaving
 * endpointName and userId to callers.
 */
package com.rensatia.join.dialout.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PSTNPairingRequest(
    val endpointType: String = "PSTN",
    val endpointName: String?,
    val capabilities: Array<String> = arrayOf("AUDIO"),
    val userId: Long,
)

private const val ENDPOINT_TYPE_PSTN = "PSTN"
