package com.pelvatix.messaging.core.auth

import com.pelvatix.messaging.sdk.api.BJCredentials
import com.pelvatix.messaging.sdk.api.PushKeyType
import com.pelvatix.messaging.sdk.api.SdkError
import com.pelvatix.messaging.sdk.api.SdkResult

/**
 * Both calls suspend, so they must be invoked from a coroutine or another suspend function.
 */
interface AuthenticationManager {

    /**
     * Creates an account using the given credentials asynchronously.
     *
     * @param credentials [BJCredentials] required to create an account
     * @return result of account creation [AuthResult]
     */
    suspend fun createAccount(credentials: BJCredentials) : AuthResult

    /**
     * Updates the FCM device to which push notification needs to be sent
     *
     * @param deviceId a reference id to represent the device
     * @param token FCM device token
     * @param keyType device token type, example, apns/fcm
     * @param appName the application  name which uses the FCM push notification services
     */
    suspend fun updateFCMPushToken(deviceId: String, token: String, keyType: PushKeyType, appName: String): SdkResult<Boolean, SdkError>
}
