/*
 * Single-flag JSON model; Moshi's generated adapter rejects input missing audioMuteOnEntry or
 * holding null.
 */
package com.rensatia.inmeeting.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AudioMuteOnEntry(val audioMuteOnEntry: Boolean)
