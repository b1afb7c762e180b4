/*
 * Tracks whether recording is active; active defaults to false when omitted.
 */
package com.rensatia.inmeeting.socket.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RecordingInfo constructor(
        val active: Boolean = false
)
