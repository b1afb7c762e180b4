/*
 * Event location holding a required, non-null display name.
 */
package com.ralnoren.core.businesslogic.calendar.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Location(val displayName: String)
