/*
 * Holds an integer code and a message string, both required.
 */
package com.rensatia.inmeeting.socket.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Error(
    val code: Int,
    val message: String
)
