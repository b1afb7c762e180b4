/*
 * Moshi-mapped holder of three optional URL strings, all nullable.
 */
package com.rensatia.events.join.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Banner(
        val introUrl: String?,
        val outroUrl: String?,
        val introMusicUrl: String?
)
