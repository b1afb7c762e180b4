package com.rensatia.network.client

import okhttp3.Interceptor
import okhttp3.Response
import timber.log.Timber

abstract class AbstractClusterInterceptor : Interceptor {
    private val logTag = AbstractClusterInterceptor::class.java.simpleName
    abstract fun getHost(): String
    override fun intercept(chain: Interceptor.Chain): Response {
        // Only the host is replaced; scheme, port, path and query stay as the original request
        // built them.
        val hostUrl = chain.request().url.newBuilder().host(getHost()).build()
        val request = chain.request().newBuilder().url(hostUrl).build()
        Timber.tag(logTag).d("Setting host - ${getHost()}")
        return chain.proceed(request)
    }
}
