/*
 * Holds a name and an address, either of which may be null.
 */
package com.ralnoren.core.businesslogic.calendar.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class EmailAddress(
  public val name: String?,
  public val address: String?
)
