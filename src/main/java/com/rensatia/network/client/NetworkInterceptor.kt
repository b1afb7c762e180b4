/*
 * Fails each call at once with NetworkException when no network is available; otherwise sends the
 * request on with the context's user agent added as a User-Agent header.
 */
package com.rensatia.network.client

import com.rensatia.RalnoRenContext
import com.rensatia.utils.network.NetworkUtilities
import okhttp3.Interceptor
import okhttp3.Response

internal class NetworkInterceptor(private  val ralnorenContext: RalnoRenContext, private val networkUtilities: NetworkUtilities) : Interceptor {

    @Throws(NetworkException::class)
    override fun intercept(chain: Interceptor.Chain): Response {

        // Check network availability
        if (!networkUtilities.isNetworkAvailable) {
            throw NetworkException()
        }

        // proceed the request chain
        return chain.proceed(chain.request().newBuilder().addHeader("User-Agent", ralnorenContext.userAgent).build())
    }
}
