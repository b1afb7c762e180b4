package com.rensatia.network.client

import com.rensatia.constants.UrlType
import com.rensatia.utils.EnvironmentUtils
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl

internal class MeetmeNetworkInterceptor(
    private val environmentUtils: EnvironmentUtils
) :
    AbstractClusterInterceptor() {
    /**
     * Uses the scheme, host and port of the MeetMe URL; toHttpUrl throws if that URL is malformed.
     */
    override fun getClusterUrl(): HttpUrl =
        environmentUtils.getUrl(UrlType.MeetMeUrl).toHttpUrl()

    override fun getHost(): String = getClusterUrl().host
}
