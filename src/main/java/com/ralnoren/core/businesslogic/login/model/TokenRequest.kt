/*
 * Holds a mutable, nullable grant type that JSON carries under the name grant_type.
 */
package com.ralnoren.core.businesslogic.login.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
open class TokenRequest {

    @Json(name = "grant_type")
    var grantType: String? = null

}
