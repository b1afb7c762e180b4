/*
 * Holds a nullable content streaming state string for JSON mapping.
 */
package com.rensatia.events.join.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ContentStreamingInfo(
  val contentStreamingState: String?
)
