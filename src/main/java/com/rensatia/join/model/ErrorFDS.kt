/*
 * Carries a single integer fdsCode decoded from JSON.
 */
package com.rensatia.join.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ErrorFDS(val fdsCode:Int)
