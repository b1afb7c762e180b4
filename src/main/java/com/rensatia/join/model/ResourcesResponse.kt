/*
 * Groups optional video and article media responses decoded from JSON.
 */
package com.rensatia.join.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ResourcesResponse(

	val videos: MediaResponse?,

	val articles: MediaResponse?
)
