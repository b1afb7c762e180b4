/*
 * Pairs a sound title with an optional uri, and Moshi serialises it to JSON.
 */
package com.ralnoren.core.businesslogic.soundsetting

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SoundSetting(
    val title: String,
    val uri: String? = null,
)
