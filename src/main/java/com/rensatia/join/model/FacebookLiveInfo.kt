/*
 * Holds two nullable strings, both marked for Moshi adapter generation.
 */
package com.rensatia.join.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FacebookLiveInfo(
  val streamStatus: String?,
  val streamConsumer: String?,
)
