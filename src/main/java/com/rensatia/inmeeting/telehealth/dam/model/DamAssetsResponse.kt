/*
 * Data class read from JSON by its adapter; every one of its properties defaults to null.
 */
package com.rensatia.inmeeting.telehealth.dam.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DamAssetsResponse(
  val cursor: String? = null,
  val error: String? = null,
  val status: String? = null,
  val message: String? = null,
  val assets: List<AssetsItem>? = null,
)
