/*
 * Wraps an optional DominantSpeaker under a JSON key named props.
 */
package com.rensatia.inmeeting.socket.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DominantSpeakerProps(
    val props: DominantSpeaker?
)
