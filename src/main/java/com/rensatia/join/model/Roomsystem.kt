/*
 * Holds one optional h323 string read from and written to JSON.
 */
package com.rensatia.join.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Roomsystem(

	val h323: String?
)
