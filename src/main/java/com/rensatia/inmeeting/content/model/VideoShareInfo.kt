package com.rensatia.inmeeting.content.model

import com.squareup.moshi.JsonClass

/**
 * Public event model representing a VideoShare event.
 *
 * @property eventName Type of event.
 * @property eventBody Additional event payload.
 */
@JsonClass(generateAdapter = true)
public data class VideoShareInfo(public val eventName: String, public val eventBody: String)
