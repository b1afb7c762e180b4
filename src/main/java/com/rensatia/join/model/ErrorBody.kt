/*
 * Error response body whose absent fields default to -1 and null.
 */
package com.rensatia.join.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ErrorBody (
	val code: Int = -1,
	val message: String? = null,
	val details: Details? = null
)
