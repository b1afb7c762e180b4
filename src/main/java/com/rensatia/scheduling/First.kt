/*
 * Holds a nullable start and end Long, each defaulting to null.
 */
package com.rensatia.scheduling

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class First(
    val start: Long? = null, val end: Long? = null,
)
