/*
 * Describes the joining endpoint; browser and epType fall back to Android when absent from JSON.
 */
package com.rensatia.events.join.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class JoinEventEndpointDetail(
  val browser: String = "Android",
  val os: String? = null,
  val epType: String = "Android"
)
