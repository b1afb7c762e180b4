/*
 * Pairs an optional phone and tablet BrandURL, both null by default, handled by
 * BrandValueJsonAdapter.
 */
package com.ralnoren.core.businesslogic.login.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BrandValue(@Json(name="phone") val phone : BrandURL? = null,
                      @Json(name="tablet") val tablet : BrandURL? = null)
