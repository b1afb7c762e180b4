/*
 * Wraps the JWT and presence Retrofit services and builds each request URL from environment base
 * URLs or fixed constants. A caller exchanges a user access token for a JWT, then passes that JWT
 * to fetch the presence details, and separately triggers the connect call with a subscription key.
 * The class does not chain these calls itself and keeps no state beyond the URLs computed at
 * construction.
 */
package com.rensatia.presence.api

import com.rensatia.constants.UrlType
import com.rensatia.inmeeting.telehealth.jwt.api.JwtApi
import com.rensatia.inmeeting.telehealth.jwt.model.JwtTokenRequest
import com.rensatia.inmeeting.telehealth.jwt.model.JwtTokenResponse
import com.rensatia.presence.model.PresenceRequest
import com.rensatia.presence.model.PresenceToken
import com.rensatia.token.accessTokenHeader
import com.rensatia.utils.EnvironmentUtils
import io.reactivex.rxjava3.core.Single

class PresenceApiManager(
    private val presenceApi: PresenceApi,
    private val jwtApi: JwtApi,
    environmentUtils: EnvironmentUtils
) {
    /**
     * Resolved once at construction, so a later environment change is not picked up by this
     * instance.
     */
    private val presenceTokenUrl: String =
        "${environmentUtils.getUrl(UrlType.PresenceUrl)}$PRESENCE_TOKEN_ENDPOINT"
    private val jwtTokenUrl: String = environmentUtils.getUrl(UrlType.JwtTokenUrl)

    fun fetchJwtToken(userAccessToken: String?): Single<JwtTokenResponse> {
        return jwtApi.fetchJwtToken(
            "$jwtTokenUrl${JWT_TOKEN_ENDPOINT}",
            JwtTokenRequest(grantType = "USER", token = userAccessToken),
        )
    }

    fun fetchPubNubDetails(jwtToken: String, deviceId: String): Single<PresenceToken> {
        return presenceApi.fetchPubNubDetails(
            presenceTokenUrl,
            PresenceRequest(deviceId),
            jwtToken.accessTokenHeader(),
        )
    }

    /**
     * The subscription key is interpolated straight into the path, so a null key becomes the
     * literal text "null".
     */
    suspend fun makeConnectCall(
        subscriptionKey: String?,
        channelId: String,
        deviceId: String,
    ) = presenceApi.makeConnectCall(
        "$PRESENCE_CONNECT_URL_BASE$subscriptionKey$PRESENCE_CONNECT_URL_SUFFIX",
        channelId,
        deviceId,
    )

    private companion object {
        // Presence APIs
        private const val PRESENCE_TOKEN_ENDPOINT = "/api/v1/presence/token"

        private const val JWT_TOKEN_ENDPOINT = "/v1/token-exchange/accesstoken"

        // Pubnub presence call APIs
        private const val PRESENCE_CONNECT_URL_BASE = "https://ps.pndsn.com/v1/blocks/sub-key/"
        private const val PRESENCE_CONNECT_URL_SUFFIX = "/connect"
    }
}
