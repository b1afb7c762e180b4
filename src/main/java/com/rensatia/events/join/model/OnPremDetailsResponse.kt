/*
 * Response model whose isCentralisedInternetEnabled falls back to false when the key is absent
 * from JSON.
 */
package com.rensatia.events.join.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class OnPremDetailsResponse(val url: String, val onpremHost: String, val isCentralisedInternetEnabled: Boolean = false)
