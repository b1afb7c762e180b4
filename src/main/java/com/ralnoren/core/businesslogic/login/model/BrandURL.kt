/*
 * Holds one optional logo URL, null by default, read and written by BrandURLJsonAdapter.
 */
package com.ralnoren.core.businesslogic.login.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BrandURL(@Json(name="logoUrl") val logoUrl :String? = null)
