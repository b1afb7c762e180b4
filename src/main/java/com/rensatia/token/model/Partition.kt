/*
 * Moshi-serialized pair of an Int id and a String name.
 */
package com.rensatia.token.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Partition(val id: Int, val name: String)
