/*
 * Holds two optional recording flags read from and written to JSON.
 */
package com.rensatia.join.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Recordinginfo(

	val active: Boolean?,

	val recorded: Boolean?
)
