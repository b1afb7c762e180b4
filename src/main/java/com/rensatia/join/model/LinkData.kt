/*
 * Link record of a title, url and key, each nullable.
 */
package com.rensatia.join.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LinkData(
    val title: LanguageTextResponse?,
    val url: String?,
    val key: String?
)
