/*
 * Holds one non-null participantGuid string and is marked for Moshi JSON adapter support.
 */
package com.rensatia.inmeeting.socket.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DominantSpeaker(
    val participantGuid: String
)
