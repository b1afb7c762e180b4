/*
 * Four nullable strings that Moshi reads and writes through VendorDetailsResponseJsonAdapter.
 */
package com.rensatia.inmeeting.interpreter.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class VendorDetailsResponse(
    val xid: String?,
    val callguid: String?,
    val id: String?,
    val status: String?
)
