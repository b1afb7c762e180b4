/*
 * Holds an optional list of entry points, defaulting to null.
 */
package com.ralnoren.core.businesslogic.calendar.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class ConferenceData(
  public val entryPoints: List<EntryPoint>? = null
)
