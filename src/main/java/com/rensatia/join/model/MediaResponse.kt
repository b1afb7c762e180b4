/*
 * Wraps a JSON response body holding a list of data items.
 */
package com.rensatia.join.model

import com.squareup.moshi.JsonClass

/**
 * The list is nullable, so an absent data key still decodes.
 */
@JsonClass(generateAdapter = true)
data class MediaResponse(val data: List<DataItemResponse>?)
