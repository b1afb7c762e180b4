/*
 * Records whether live interpretation is active and its active languages; both have defaults when
 * omitted.
 */
package com.rensatia.events.join.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class EventLiveInterpretationNotificationInfo(
    val liveInterpretationActive: Boolean = false,
    val liveInterpretationActiveLanguages: List<String>? = null,
)
