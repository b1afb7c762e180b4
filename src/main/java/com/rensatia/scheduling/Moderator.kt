/*
 * Five optional fields, each defaulting to null, marked for Moshi to generate a JSON adapter.
 */
package com.rensatia.scheduling

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Moderator(

	val firstname: String? = null,

	val id: Int? = null,

	val profilePicUrl: String? = null,

	val username: String? = null,

	val lastname: String? = null
)
