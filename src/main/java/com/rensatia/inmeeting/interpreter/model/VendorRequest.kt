/*
 * Request body carrying one optional language code, written by VendorRequestJsonAdapter.
 */
package com.rensatia.inmeeting.interpreter.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class VendorRequest(val languageCode: String?)
