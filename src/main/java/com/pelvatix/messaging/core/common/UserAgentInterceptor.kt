/*
 * Stamps each outgoing OkHttp request with one fixed User-Agent built from the app version and
 * device build fields, logging it when debug logging is on.
 */
package com.pelvatix.messaging.core.common

import android.os.Build

import com.pelvatix.messaging.common.log.VZMLogger
import com.pelvatix.messaging.core.AppManager

import okhttp3.Interceptor
import okhttp3.Response

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

internal class UserAgentInterceptor : Interceptor, KoinComponent {
    val appManager: AppManager by inject()
    /**
     * Built once at construction, which resolves the lazily injected AppManager then, so Koin must
     * already provide it.
     */
    private var userAgent =
        "UCaaS/${appManager.getAppVersion()}/0.8.1/81/Android/${Build.MANUFACTURER}; ${Build.MODEL}" +
                "; Android Os ${Build.VERSION.CODENAME} ${Build.VERSION.RELEASE}; ${Build.VERSION.SDK_INT};"

    override fun intercept(chain: Interceptor.Chain): Response {
        if (VZMLogger.IS_DEBUG_ENABLED) {
            VZMLogger.debug("sdk.http: $userAgent")
        }
        // header() replaces any User-Agent already on the request rather than adding another.
        return chain.proceed(
            chain.request().newBuilder()
                .header(USER_AGENT, userAgent)
                .build()
        )
    }

    companion object {
        const val USER_AGENT = "User-Agent"
    }
}
