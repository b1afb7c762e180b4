package com.rensatia.network.client

import com.rensatia.constants.UrlType
import com.rensatia.utils.EnvironmentUtils
import okhttp3.HttpUrl.Companion.toHttpUrl

internal class MeetmeNetworkInterceptor(
    private val environmentUtils: EnvironmentUtils
) :
    AbstractClusterInterceptor() {
    /**
     * Uses only the host of the MeetMe URL; toHttpUrl throws if that URL is malformed.
     */
    override fun getHost(): String =
        environmentUtils.getUrl(UrlType.MeetMeUrl).toHttpUrl().host
}
