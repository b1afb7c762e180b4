/*
 * Builds the HTTP client and Retrofit instance used for network calls. createOkHttpClient sets
 * 10-second connect, read and write timeouts, appends any given interceptors, adds a body-level
 * logging interceptor when the app is debuggable or network logs are requested, and attaches the
 * authenticator only when the context enables it. createRetrofit then wraps that client with the
 * production base URL, RxJava 3 call adapters and Moshi JSON conversion.
 */
package com.rensatia.di

import android.content.pm.ApplicationInfo
import com.rensatia.RalnoRenContext
import com.rensatia.constants.Environment
import okhttp3.Authenticator
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory
import retrofit2.converter.moshi.MoshiConverterFactory
import java.util.concurrent.TimeUnit

internal fun createOkHttpClient(
    ralnoRenContext: RalnoRenContext,
    interceptorList: List<Interceptor>? = null,
    authenticator: Authenticator? = null
): OkHttpClient {
    val builder = OkHttpClient.Builder().apply {
        val timeout = 10L
        connectTimeout(timeout, TimeUnit.SECONDS)

        readTimeout(timeout, TimeUnit.SECONDS)

        writeTimeout(timeout, TimeUnit.SECONDS)

        // Caller interceptors go in before the logging interceptor, so the logged request already
        // carries their changes.
        interceptorList?.forEach {
            addInterceptor(it)
        }

        // Tests the FLAG_DEBUGGABLE bit of the manifest flags, so any debuggable build logs full
        // bodies even when printNetworkLogs is false.
        val debugMode =
            (ralnoRenContext.context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0

        if (debugMode || ralnoRenContext.loggerInformation.printNetworkLogs) {
            val loggingInterceptor = HttpLoggingInterceptor().apply {
                level = HttpLoggingInterceptor.Level.BODY
            }
            addInterceptor(loggingInterceptor)
        }

        // Add Authenticator
        if (ralnoRenContext.networkAuthenticatorEnabled && authenticator != null) {
            this.authenticator(authenticator)
        }
    }

    return builder.build()
}

internal fun createRetrofit(okHttpClient: OkHttpClient): Retrofit {
    return Retrofit.Builder()
        .baseUrl(Environment.Prod().meetMeUrl.commercialUrl)
        .client(okHttpClient)
        .addCallAdapterFactory(RxJava3CallAdapterFactory.createSynchronous())
        .addConverterFactory(MoshiConverterFactory.create())
        .build()
}
