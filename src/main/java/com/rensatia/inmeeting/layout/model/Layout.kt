/*
 * Holds the two mode strings that LayoutJsonAdapter reads and writes as JSON.
 */
package com.rensatia.inmeeting.layout.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Layout(
    var layoutMode: String,
    var subLayoutMode: String,
)
