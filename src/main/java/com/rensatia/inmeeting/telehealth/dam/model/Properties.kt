/*
 * JSON model with two optional integers, both defaulting to null when absent.
 */
package com.rensatia.inmeeting.telehealth.dam.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Properties(
    val duration: Int? = null,
    val size: Int? = null
)
