package com.rensatia.join.model

import com.squareup.moshi.JsonClass

/**
 * Holds a text in each supported language (German, Japanese, English, French, Spanish).
 */
@JsonClass(generateAdapter = true)
data class LanguageTextResponse(
    val de: String?,
    val ja: String?,
    val en: String?,
    val fr: String?,
    val es: String?
)
