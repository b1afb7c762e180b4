/*
 * Holds a nullable start and end Long, both null by default.
 */
package com.rensatia.scheduling

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Last(
    val start: Long? = null, val end: Long? = null,
)
