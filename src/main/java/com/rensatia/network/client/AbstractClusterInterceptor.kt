package com.rensatia.network.client

import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.Response
import timber.log.Timber

abstract class AbstractClusterInterceptor : Interceptor {
    private val logTag = AbstractClusterInterceptor::class.java.simpleName
    abstract fun getHost(): String
    /** The cluster's address; its scheme and port go with the host. */
    abstract fun getClusterUrl(): HttpUrl
    override fun intercept(chain: Interceptor.Chain): Response {
        // Scheme, host and port are taken from the cluster's address; path and query stay as the
        // original request built them.
        val clusterUrl = getClusterUrl()
        val hostUrl = chain.request().url.newBuilder().scheme(clusterUrl.scheme).host(getHost())
            .port(clusterUrl.port).build()
        val request = chain.request().newBuilder().url(hostUrl).build()
        Timber.tag(logTag).d("Setting host - ${getHost()}")
        return chain.proceed(request)
    }
}
