/*
 * Holds a titled link with a thumbnail and a duration, each optional.
 */
package com.rensatia.join.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DataItemResponse(
    val title: String?,
    val url: String?,
    val thumbnailUrl: String?,
    val duration: String?
)
