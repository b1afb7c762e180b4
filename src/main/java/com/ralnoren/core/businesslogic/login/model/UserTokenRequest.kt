/*
 * Holds credentials and two type strings, sent as JSON under username, password, access_type and
 * grant_type; every field has a default.
 */
package com.ralnoren.core.businesslogic.login.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UserTokenRequest(
        @Json(name = "username") var userName : String = "",
        var password : String = "",
        @Json(name = "access_type") var accessType : String = "get_refresh_token",
        @Json(name = "grant_type") var grantType : String = "password"
)
