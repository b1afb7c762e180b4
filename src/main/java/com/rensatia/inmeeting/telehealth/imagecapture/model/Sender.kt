/*
 * Holds an optional name and guid, read from and written to JSON by Moshi.
 */
package com.rensatia.inmeeting.telehealth.imagecapture.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Sender(
    val name: String? = null,
    val guid: String? = null
)
