/*
 * Holds live interpretation stream settings and status; gain defaults to 0 and broadcast URLs
 * default to null.
 */
package com.rensatia.events.join.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LiveInterpretationStreamingDetails (
    val language: String,
    val gain: Int = 0,

    var liStreamStatus: String,

    var liBroadcastUrls: List<EvenLiveInterpretationBroadcast>?=null
)
