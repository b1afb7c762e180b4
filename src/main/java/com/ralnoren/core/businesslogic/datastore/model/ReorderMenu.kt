/*
 * Optional list of integer tab entries, which is null when omitted.
 */
package com.ralnoren.core.businesslogic.datastore.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ReorderMenu(
    val tabs: List<Int>? = null,
)
