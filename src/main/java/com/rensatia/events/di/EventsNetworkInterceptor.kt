package com.rensatia.events.di

import com.rensatia.constants.UrlType
import com.rensatia.network.client.AbstractClusterInterceptor
import com.rensatia.utils.EnvironmentUtils

import okhttp3.HttpUrl.Companion.toHttpUrl

/**
 * A class to represent an interceptor that can be used to have [OkHttpClient] connect to the host
 * provided by the given URL on the [environmentUtils].
 *
 * @property environmentUtils An instance of [EnvironmentUtils].
 */
class EventsNetworkInterceptor(val environmentUtils: EnvironmentUtils) : AbstractClusterInterceptor() {
    /**
     * Only the host of the event URL is used; scheme, port and path are dropped. toHttpUrl throws
     * if the URL is not a valid http or https URL.
     */
    override fun getHost(): String {
        return environmentUtils.getUrl(UrlType.EventUrl).toHttpUrl().host
    }
}
