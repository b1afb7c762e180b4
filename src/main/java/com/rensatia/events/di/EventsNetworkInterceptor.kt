package com.rensatia.events.di

import com.rensatia.constants.UrlType
import com.rensatia.network.client.AbstractClusterInterceptor
import com.rensatia.utils.EnvironmentUtils

import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl

/**
 * A class to represent an interceptor that can be used to have [OkHttpClient] connect to the host
 * provided by the given URL on the [environmentUtils].
 *
 * @property environmentUtils An instance of [EnvironmentUtils].
 */
class EventsNetworkInterceptor(val environmentUtils: EnvironmentUtils) : AbstractClusterInterceptor() {
    /**
     * The scheme, host and port of the event URL are used; its path is dropped. toHttpUrl throws
     * if the URL is not a valid http or https URL.
     */
    override fun getClusterUrl(): HttpUrl {
        return environmentUtils.getUrl(UrlType.EventUrl).toHttpUrl()
    }

    override fun getHost(): String {
        return getClusterUrl().host
    }
}
