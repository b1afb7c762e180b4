/*
 * Wraps one optional phone number string for JSON decoding.
 */
package com.rensatia.join.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Phone(val pstn: String?)
