/*
 * Holds an optional start and end pair, both null by default.
 */
package com.rensatia.scheduling

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Next(
        val start: Long? = null,
        val end: Long? = null
)
