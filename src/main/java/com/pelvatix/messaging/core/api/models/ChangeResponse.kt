/*
 * Jackson model for a change listing: an event list that stays null when absent, plus last-event
 * and last-sync timing values and a sync region.
 */
package com.pelvatix.messaging.core.api.models

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude

@JsonInclude(JsonInclude.Include.NON_DEFAULT)
@JsonIgnoreProperties(ignoreUnknown = true)
internal data class ChangeResponse(
    val events: MutableList<ChangeEvent>? = null,
    var lastEventTimeStr: Long,
    var lastSyncTime: Long,
    var lastSyncTimeRegion: String,
    var lastSyncTimeShift: Long
)
