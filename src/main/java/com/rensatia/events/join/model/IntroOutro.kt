/*
 * Holds intro and outro image URLs and ids, a background URL and two intervals that default to 0,
 * with a Moshi-generated adapter.
 */
package com.rensatia.events.join.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class IntroOutro(val introImgUrl: String?,
                      val outroImgUrl: String?,
                      val backgroundImgUrl: String?,
                      val introInterval: Int = 0,
                      val outroInterval: Int = 0,
                      val introImageId: String?,
                      val outroImageId: String?)
