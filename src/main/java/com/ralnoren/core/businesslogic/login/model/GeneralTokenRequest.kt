/*
 * Moshi request model whose credentials are always filled from FiberManager, not from its
 * arguments.
 */
package com.ralnoren.core.businesslogic.login.model

import com.lanlevio.fiberapi.FiberManager
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GeneralTokenRequest(
    @Json(name = "client_secret")
    var clientSecret: String = "",

    @Json(name = "client_id")
    var clientId: String = "",

    @Json(name = "grant_type")
    var grantType: String? = null
) {
    /**
     * Init runs after the parameters are assigned, so entries 0, 1 and 2 of getGenTokenParams
     * replace whatever was passed or parsed.
     */
    init {
        FiberManager().getGenTokenParams().also {
            clientId = it[0]
            clientSecret = it[1]
            grantType = it[2]
        }
    }
}
