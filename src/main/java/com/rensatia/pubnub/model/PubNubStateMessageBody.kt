/*
 * Immutable JSON model of a state message body, in which every property is required and non-null.
 */
package com.rensatia.pubnub.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PubNubStateMessageBody(
    val consumerState: ConsumerState,
    val groupGuid: String,
    val state: String,
    val taskArn: String,
    val time: Long
)
