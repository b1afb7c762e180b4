/*
 * Request body pairing an optional category type with optional metadata, both defaulting to null.
 */
package com.rensatia.inmeeting.telehealth.des.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DesCategoryRequest(
    val categoryType: String? = null,

    val metaData: MetaData? = null
)
