/*
 * Wrapper holding one nested DesResource under the JSON key props, serialized by
 * DesAssetPropJsonAdapter.
 */
package com.rensatia.inmeeting.telehealth.des.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DesAssetProp(
    val props: DesResource? = null
)
