/*
 * Retrofit interface for fetching remote configuration with a suspending GET to /config that sends
 * the APP header and returns the raw Response, so callers can check the status.
 */
package com.pelvatix.messaging.core.config

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers

internal interface ConfigApi{
    @Headers(
        "Content-MessageSendType: application/json;charset=utf-8",
        "Accept: application/json",
    )
    @GET("/config")
    suspend fun getConfig(
        @Header("APP") authHeader: String,
    ): Response<ConfigurationResponse>
}
