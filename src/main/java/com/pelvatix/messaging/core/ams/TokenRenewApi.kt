package com.pelvatix.messaging.core.ams

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

/**
 * enrollDevice returns Response, so non-2xx replies arrive as status codes for callers instead of
 * thrown exceptions.
 */
interface TokenRenewApi {
    /**
     * Enrolls a device and returns its credentials.
     * Mapped to: POST /api/v1/ucaas/enroll/device
     *
     * @param bjToken The token passed in the 'bjToken' header.
     * @param body The enrollment request payload.
     */
    @POST("api/v1/ucaas/enroll/device")
    suspend fun enrollDevice(
        @Header("bjToken") bjToken: String,
        @Body body: EnrollDeviceRequest
    ): Response<DeviceCredentials>
}
