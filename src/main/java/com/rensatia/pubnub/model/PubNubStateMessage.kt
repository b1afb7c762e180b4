/*
 * Immutable JSON model of a state message, with its body nested as PubNubStateMessageBody.
 */
package com.rensatia.pubnub.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PubNubStateMessage(
    val body: PubNubStateMessageBody,
    val id: String,
    val time: Long,
    val type: String
)
