/*
 * Holds an id and status; as a plain class it compares by reference.
 */
package com.rensatia.inmeeting.interpreter.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class VendorStatusResponse(val id: String?, val status: String?)
