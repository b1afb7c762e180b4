package com.rensatia.inmeeting.telehealth.des.model

import com.squareup.moshi.JsonClass

/**
 * Data class representing a response from DES.
 * @property resourceUrl The URL of the resource.
 * @property id The identifier of the resource.
 */
@JsonClass(generateAdapter = true)
data class DesResponse(
    val resourceUrl: String? = null,
    val id: String? = null
)
