/*
 * Holds one required meeting value, read and written as JSON through Moshi.
 */
package com.rensatia.join.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Scope(
    val meeting: Meeting
)
