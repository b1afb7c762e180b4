/*
 * Data holder for a platform type and an xlm flag that defaults to false, converted to and from
 * JSON by Moshi.
 */
package com.rensatia.join.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PlatformInfo(
    val platformType: String,
    val xlmEnabled: Boolean = false
) {
}
