package com.rensatia.events.feedback.model

import com.squareup.moshi.JsonClass

/**
 * Body of the request for rating an event
 *
 * @param score rating score
 * @param comment rating comment
 */
@JsonClass(generateAdapter = true)
data class EventRateBody(val score: Int, val comment: String?)
