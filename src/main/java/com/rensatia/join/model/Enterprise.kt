/*
 * Enterprise record read from JSON: a name, a numeric id, a default endpoint string and an
 * override flag, all nullable.
 */
package com.rensatia.join.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Enterprise(

	@Json(name="overrideUserEndpoint")
	val overrideUserEndpoint: Boolean?,

	@Json(name="name")
	val name: String?,

	@Json(name="defaultEndpoint")
	val defaultEndpoint: String?,

	@Json(name="id")
	val id: Int?
)
