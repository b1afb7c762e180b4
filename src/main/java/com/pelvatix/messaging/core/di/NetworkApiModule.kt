/*
 * Registers with Koin the HTTP stack and the Retrofit interfaces for the config, AMS, group, sync
 * and token-renew services. A few shared singletons are reused by every client: the user-agent
 * interceptor, the authenticator, the cookie jar and the Jackson converter. Each API gets its own
 * OkHttpClient, so it can have its own log tag and its own mix of authenticator and cookie jar,
 * while the config API reuses the shared qualified client. Base URLs are read from a
 * ClusterConfiguration resolved from Koin when each single is first created, so that binding must
 * be available by then.
 */
package com.pelvatix.messaging.core.di

import com.fasterxml.jackson.module.kotlin.jacksonObjectMapper
import com.pelvatix.messaging.common.log.VZMLogger
import com.pelvatix.messaging.core.ams.AmsApi
import com.pelvatix.messaging.core.ams.TokenRenewApi
import com.pelvatix.messaging.core.common.OTTAuthenticator
import com.pelvatix.messaging.core.common.UserAgentInterceptor
import com.pelvatix.messaging.core.config.ClusterConfiguration
import com.pelvatix.messaging.core.config.ConfigApi
import com.pelvatix.messaging.core.ott.group.GroupApi
import com.pelvatix.messaging.core.ott.sync.SyncApi
import okhttp3.CookieJar
import okhttp3.JavaNetCookieJar
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import org.koin.core.qualifier.named
import org.koin.dsl.module
import retrofit2.Retrofit
import retrofit2.converter.jackson.JacksonConverterFactory
import java.net.CookieManager
import java.util.concurrent.TimeUnit

/**
 * Values are in seconds and are turned into Long for the OkHttp builder calls.
 */
const val WRITE_TIMEOUT = 30
const val READ_TIMEOUT = 30
const val CONNECT_TIMEOUT = 30

/**
 * Each tag prefixes VZMLogger.d output, so traffic from each client can be told apart in the logs.
 */
const val HTTP_SDK_LOG = "vzm.sdk.http:"
const val HTTP_TOKEN_RENEW_LOG = "http.token.renew:"
const val HTTP_API_LOG = "http.api:"
const val HTTP_SYNC_LOG = "http.sync:"
const val HTTP_GROUP_LOG = "http.group:"

val networkApiModule = module {
    single {
        UserAgentInterceptor()
    }

    single {
        OTTAuthenticator()
    }

    // The cast makes Koin bind this under the CookieJar type, which is what every
    // get<CookieJar>(named("vzmSdk")) asks for. Being a single, one CookieManager and its cookies
    // are shared by the config, AMS and group clients.
    single(named("vzmSdk")) {
        CookieManager().run {
            JavaNetCookieJar(this) as CookieJar
        }
    }

    single(named("vzmSdk")) {
        // BASIC logs only the request and response lines, not headers or bodies.
        HttpLoggingInterceptor { VZMLogger.d(HTTP_SDK_LOG, it) }.apply {
            level = HttpLoggingInterceptor.Level.BASIC
        }
    }

    single(named("vzmSdk")) {
        OkHttpClient.Builder().apply {
            readTimeout(READ_TIMEOUT.toLong(), TimeUnit.SECONDS)
            writeTimeout(WRITE_TIMEOUT.toLong(), TimeUnit.SECONDS)
            connectTimeout(CONNECT_TIMEOUT.toLong(), TimeUnit.SECONDS)
            // As a network interceptor, logging sees each request as actually sent, after
            // application interceptors such as the user-agent one have run.
            networkInterceptors().add(get<HttpLoggingInterceptor>(named("vzmSdk")))
            interceptors().add(get<UserAgentInterceptor>())
            get<CookieJar>(named("vzmSdk")).also { cookieJar(it) }
        }.build()
    }

    // Jackson convert factory
    single(named("vzmSdk")) {
        // jacksonObjectMapper registers Jackson's Kotlin module, so Kotlin data classes can be
        // read and written.
        JacksonConverterFactory.create(jacksonObjectMapper())
    }

    // config api
    single {
       // The shared client has no authenticator, so a 401 from the config service reaches the
       // caller unchanged.
       Retrofit.Builder()
            .addConverterFactory(get<JacksonConverterFactory>(named("vzmSdk")))
            .baseUrl(get<ClusterConfiguration>().configBaseUrl)
            .client(
                    get<OkHttpClient>(named("vzmSdk"))
            )
            .build().create(ConfigApi::class.java)
    }

    // ams api
    single {
        // The authenticator is asked by OkHttp to supply a new request whenever a response comes
        // back 401.
        val builder = OkHttpClient.Builder().apply {
            readTimeout(READ_TIMEOUT.toLong(), TimeUnit.SECONDS)
            writeTimeout(WRITE_TIMEOUT.toLong(), TimeUnit.SECONDS)
            connectTimeout(CONNECT_TIMEOUT.toLong(), TimeUnit.SECONDS)
            networkInterceptors().add(HttpLoggingInterceptor { message -> VZMLogger.d(HTTP_API_LOG, message) }.apply { level = HttpLoggingInterceptor.Level.BASIC })
            interceptors().add(get<UserAgentInterceptor>())
            authenticator(get<OTTAuthenticator>())
            get<CookieJar>(named("vzmSdk")).also { cookieJar(it) }
        }

       Retrofit.Builder()
                .addConverterFactory(get<JacksonConverterFactory>(named("vzmSdk")))
                .baseUrl(get<ClusterConfiguration>().apiUrl)
                .client(
                        builder.build()
                )
                .build().create(AmsApi::class.java)
    }

    // group api
    single {
        // Built the same way as the AMS client, but its base URL comes from config.apiBaseUrl
        // rather than apiUrl.
        val builder = OkHttpClient.Builder().apply {
            readTimeout(READ_TIMEOUT.toLong(), TimeUnit.SECONDS)
            writeTimeout(WRITE_TIMEOUT.toLong(), TimeUnit.SECONDS)
            connectTimeout(CONNECT_TIMEOUT.toLong(), TimeUnit.SECONDS)
            networkInterceptors().add(HttpLoggingInterceptor { message -> VZMLogger.d(HTTP_GROUP_LOG, message) }.apply { level = HttpLoggingInterceptor.Level.BASIC })
            interceptors().add(get<UserAgentInterceptor>())
            authenticator(get<OTTAuthenticator>())
            get<CookieJar>(named("vzmSdk")).also { cookieJar(it) }
        }

        Retrofit.Builder()
                .addConverterFactory(get<JacksonConverterFactory>(named("vzmSdk")))
                .baseUrl(get<ClusterConfiguration>().config.apiBaseUrl)
                .client(
                        builder.build()
                )
                .build().create(GroupApi::class.java)
    }

    // sync api
    single {
        // No cookie jar is set here, so sync requests neither send nor store cookies.
        val builder = OkHttpClient.Builder().apply {
            readTimeout(READ_TIMEOUT.toLong(), TimeUnit.SECONDS)
            writeTimeout(WRITE_TIMEOUT.toLong(), TimeUnit.SECONDS)
            connectTimeout(CONNECT_TIMEOUT.toLong(), TimeUnit.SECONDS)
            networkInterceptors().add(HttpLoggingInterceptor { message -> VZMLogger.d(HTTP_SYNC_LOG, message) }.apply { level = HttpLoggingInterceptor.Level.BASIC })
            interceptors().add(get<UserAgentInterceptor>())
            authenticator(get<OTTAuthenticator>())
        }

        Retrofit.Builder()
                .addConverterFactory(get<JacksonConverterFactory>(named("vzmSdk")))
                .baseUrl(get<ClusterConfiguration>().config.syncBaseUrl)
                .client(
                        builder.build()
                )
                .build().create(SyncApi::class.java)
    }

    // token renew api
    single {
        // Neither an authenticator nor a cookie jar is set, so a 401 is returned directly to the
        // caller instead of going to OTTAuthenticator.
        val builder = OkHttpClient.Builder().apply {
            readTimeout(READ_TIMEOUT.toLong(), TimeUnit.SECONDS)
            writeTimeout(WRITE_TIMEOUT.toLong(), TimeUnit.SECONDS)
            connectTimeout(CONNECT_TIMEOUT.toLong(), TimeUnit.SECONDS)
            networkInterceptors().add(HttpLoggingInterceptor { message -> VZMLogger.d(HTTP_TOKEN_RENEW_LOG, message) }.apply { level = HttpLoggingInterceptor.Level.BASIC })
            interceptors().add(get<UserAgentInterceptor>())
        }

        // Uses the same base URL as the group API.
        Retrofit.Builder()
                .addConverterFactory(get<JacksonConverterFactory>(named("vzmSdk")))
                .baseUrl(get<ClusterConfiguration>().config.apiBaseUrl)
                .client(
                        builder.build()
                )
                .build().create(TokenRenewApi::class.java)
    }

}
