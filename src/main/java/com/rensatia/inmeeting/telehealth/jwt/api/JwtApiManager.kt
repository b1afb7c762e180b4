/*
 * Exchanges a web token and a user token for a JWT by sending a request with grant type MEETING to
 * the configured token service.
 */
package com.rensatia.inmeeting.telehealth.jwt.api

import com.rensatia.constants.UrlType
import com.rensatia.inmeeting.telehealth.jwt.model.JwtTokenRequest
import com.rensatia.inmeeting.telehealth.jwt.model.JwtTokenResponse
import com.rensatia.utils.EnvironmentUtils
import io.reactivex.rxjava3.core.Single

class JwtApiManager(private val jwtApi: JwtApi, environmentUtils: EnvironmentUtils) {

    private val jwtTokenUrl = environmentUtils.getUrl(UrlType.JwtTokenUrl)

    fun fetchJwtToken(webToken: String?,userToken:String?): Single<JwtTokenResponse> {
        val tokenRequest = JwtTokenRequest("MEETING",webToken,userToken)
        // Appends the fixed exchange path to the base URL, which is read once when this manager is
        // built.
        return jwtApi.fetchJwtToken(String.format("%s/v1/token-exchange/accesstoken", jwtTokenUrl), tokenRequest)
    }

}
