package com.pelvatix.messaging.core.ams

import com.pelvatix.messaging.core.api.models.SubscriberUpdateRequest
import com.pelvatix.messaging.core.api.models.UCaasServerConfig
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PUT

/**
 * Account management service: device enrollment (from [TokenRenewApi]), push id update and the
 * admin's messaging configuration. Every call returns Response, so failures arrive as status codes.
 */
interface AmsApi : TokenRenewApi {

    @PUT("api/v1/ucaas/device/pushid")
    suspend fun updatePushId(@Body body: PushId): Response<Unit>

    /** The own subscriber record; MuteManager reads its mutedGroups and updatedTime. */
    @GET("api/v1/ucaas/subscriber")
    suspend fun getSubscriber(): Response<DeviceCredentials>

    /** Sends the local muted-group snapshot; 409 means the server's copy is newer. */
    @PUT("api/v1/ucaas/subscriber")
    suspend fun updateSubscriber(@Body request: SubscriberUpdateRequest): Response<DeviceCredentials>

    @GET("api/v1/ucaas/config")
    suspend fun getUCaasConfig(): Response<UCaasServerConfig>
}
