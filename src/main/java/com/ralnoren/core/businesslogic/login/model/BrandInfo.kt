/*
 * Holds one brand entry for the Moshi adapter; every property has a default, so any key may be
 * missing, with id falling back to 0.
 */
package com.ralnoren.core.businesslogic.login.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BrandInfo(
    @Json(name = "id")
    val id: Int? = 0,
    @Json(name = "name")
    val name: String? = null,
    @Json(name = "value")
    val value: String? = null,
    @Json(name = "enterprise_id")
    val enterpriseId: String? = null,
    val attributeInfo : BrandValue? = null
)
