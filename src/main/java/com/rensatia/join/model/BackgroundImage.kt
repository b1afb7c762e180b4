/*
 * Pairs nullable desktop and mobile strings, serialized to JSON through Moshi.
 */
package com.rensatia.join.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BackgroundImage(
    val desktop: String?,
    val mobile: String?
)
