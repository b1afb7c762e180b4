/*
 * Data holder for the three optional endpoint settings read from JSON.
 */
package com.rensatia.join.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class EnabledEndpoints(

	@Json(name="desktop")
	val desktop: Desktop?,

	@Json(name="phone")
	val phone: Phone?,

	@Json(name="roomsystem")
	val roomsystem: Roomsystem?
)
