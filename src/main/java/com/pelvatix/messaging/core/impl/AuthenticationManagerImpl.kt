/*
 * Enrolls the host application's user and device with the AMS backend and keeps the device push id
 * current. createAccount makes sure server configuration is loaded and sends an enrollment request
 * built from the caller's credentials and local device details. On success it stores the returned
 * credential, mute snapshot and user profile, switches the sync base URL, queues group ids for
 * restore and starts restore and admin sync work. HTTP failures become an AuthStatus, and
 * collaborators come from Koin and are resolved lazily on first use.
 */
package com.pelvatix.messaging.core.impl

import android.content.Context
import com.pelvatix.messaging.common.log.VZMLogger
import com.pelvatix.messaging.core.AppManager
import com.pelvatix.messaging.core.OttCredential
import com.pelvatix.messaging.core.ams.AmsApi
import com.pelvatix.messaging.core.ams.DeviceCredentials
import com.pelvatix.messaging.core.ams.EnrollDeviceRequest
import com.pelvatix.messaging.core.ams.LinkedDevice
import com.pelvatix.messaging.core.ams.PushId
import com.pelvatix.messaging.core.auth.AuthResult
import com.pelvatix.messaging.core.auth.AuthStatus
import com.pelvatix.messaging.core.auth.AuthenticationManager
import com.pelvatix.messaging.core.auth.DeviceInfoProvider
import com.pelvatix.messaging.core.common.SdkUtils
import com.pelvatix.messaging.core.config.ClusterConfiguration
import com.pelvatix.messaging.core.config.ConfigManager
import com.pelvatix.messaging.core.repo.ConversationManager
import com.pelvatix.messaging.core.repo.UserProfile
import com.pelvatix.messaging.core.restore.RestoreAction
import com.pelvatix.messaging.core.restore.RestoreQueue
import com.pelvatix.messaging.core.sync.MuteManager
import com.pelvatix.messaging.sdk.api.BJCredentials
import com.pelvatix.messaging.sdk.api.PushKeyType
import com.pelvatix.messaging.sdk.api.SdkError
import com.pelvatix.messaging.sdk.api.SdkFailure
import com.pelvatix.messaging.sdk.api.SdkResult
import com.pelvatix.messaging.sdk.api.SdkSuccess
import java.io.IOException
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Implementation of [AuthenticationManager] which provisions the host application user
 * with AMS backend
 */
internal class AuthenticationManagerImpl(
    private val context: Context
) : AuthenticationManager, KoinComponent {

    /**
     * see [AuthenticationManager.createAccount]
     *
     * @return AuthResult
     */
    override suspend fun createAccount(credentials: BJCredentials): AuthResult {

        // Configuration is fetched before the payload is built, so the cluster lookup for the app
        // flavor below runs after it has loaded.
        if (!config.isDefaultConfigurationLoaded()) {
            if (VZMLogger.IS_DEBUG_ENABLED)
                VZMLogger.debug("auth.config: Fetching server configuration.")
            config.fetchAndLoadConfiguration()
        }

        // The device type is always the constant "Android", and the flavor comes from the push key
        // type through the cluster configuration.
        val payload = EnrollDeviceRequest(
            enterpriseId = credentials.enterpriseId,
            userId = credentials.userId,
            deviceId = credentials.deviceId,
            deviceName = credentials.deviceName,
            deviceType = DEVICE_ANDROID,
            deviceMake = deviceInfoProvider.deviceManufacturer(),
            deviceModel = deviceInfoProvider.deviceModelName(),
            appName = credentials.appName,
            appFlavor = cluster.getAppFlavor(credentials.pushKeyType),
            pushId = credentials.devicePushToken,
        )

        // An IOException from this call is not caught here and reaches the caller, unlike in
        // updateFCMPushToken.
        val response = api.enrollDevice(credentials.token, payload)
        return if (response.isSuccessful) {
            val body = response.body()!!
            // use the last linked device that carries a password
            val device = body.devices.lastOrNull { it.password != null }!!
            // The device picked above is the last one with a non-null password: for devices A
            // (password), B (none), C (password) the saved credential is C's, and its password
            // becomes the stored token.
            saveCredentials(body, device)

            // save mute ids
            body.mutedGroups?.let {
                // The mute snapshot is stamped with the response's updatedTime and is written only
                // when mutedGroups is present.
                muteManager.saveMuteIdSnapshot(body.updatedTime!!, it)
            }

            // The profile links the subscriber id from the response to the user fields held in
            // ralnoren.
            conversationManager.addOrUpdateProfile(
                src = listOf(
                    UserProfile(
                        subscriberId = body.id,
                        bjUserId = body.ralnoren!!.userId,
                        firstName = body.ralnoren!!.firstName,
                        lastName = body.ralnoren!!.lastName
                    )
                )
            )

            // Sync calls made after this point use the primary sync base URI returned by
            // enrollment.
            cluster.updateSyncBaseUrl(body.primaryAmsSyncBaseUri!!)

            if (VZMLogger.IS_DEBUG_ENABLED)
                VZMLogger.debug("sdk.auth: Device provisioned successfully.")

            //Registering Restore and InitialSync Group Ids

            body.groupIds?.run {
                // When groupIds is null nothing is queued, and the log line below then prints
                // "null" as the count.
                restoreQueue.enqueue(this, RestoreAction.LAZY)
            }

            if (VZMLogger.IS_INFO_ENABLED)
                VZMLogger.info("restore.0: ${body.groupIds?.size} items queued for restore.")

            // Initial restore sync starts only after the group ids have been put on the restore
            // queue.
            InitialRestoreSync.syncIds(context)

            // schedule admin configuration sync
            SyncAdminConfig.schedule(context)
            AuthResult(AuthStatus.SUCCESS)
        } else {
            // 401 and 403 become MESSAGING_DISABLED when the response message marks messaging as
            // disabled, else UNAUTHORIZED; any other code, such as 500, becomes FAILED with a
            // prefixed message.
            when (response.code()) {
                401, 403 -> {
                    val status = if (SdkUtils.isMessagingFeatureDisabled(message = response.message())) {
                        AuthStatus.MESSAGING_DISABLED
                    } else {
                        AuthStatus.UNAUTHORIZED
                    }
                    AuthResult(status, response.message(), response.code())
                }
                else -> {
                    AuthResult(
                        AuthStatus.FAILED,
                        "Provision failed due to system error " + response.message(),
                        response.code()
                    )
                }
            }
        }
    }

    /**
     * Update FCM token
     *
     * @param token FCM token
     * @return SdkResult<Boolean, SdkError>
     */
    override suspend fun updateFCMPushToken(
        deviceId: String,
        token: String,
        keyType:PushKeyType,
        appName: String
    ): SdkResult<Boolean, SdkError> {
        if (VZMLogger.IS_DEBUG_ENABLED)
            VZMLogger.debug("push.up: Update FCM push Id ")
        // A server error carries the HTTP code and message, while a network IOException becomes a
        // failure with code 1500 and the exception message, or "Unknown exception" when it has
        // none.
        return try {
            // The flavor is derived from the key type in the same way as during enrollment.
            val pushKey = cluster.getAppFlavor(keyType)
            val response = api.updatePushId(
                PushId(
                    deviceId = deviceId,
                    pushId = token,
                    appName = appName,
                    appFlavor = pushKey
                )
            )
            if (response.isSuccessful) {
                SdkSuccess(true)
            } else {
                SdkFailure(
                    SdkError(
                        code = response.code(),
                        message = response.message()
                    )
                )
            }
        } catch (io: IOException) {
            if (VZMLogger.IS_ERROR_ENABLED)
                VZMLogger.error("push.up: failed to update pushId", io)

            SdkFailure(
                SdkError(
                    code = 1500,
                    message = io.message ?: "Unknown exception"
                )
            )
        }
    }

    private suspend fun saveCredentials(
        user: DeviceCredentials,
        device: LinkedDevice
    ) {
        // The token's expiry time is also stored as its renew-after time, so renewal and expiry
        // share one moment.
        val expTime = device.expiredTime!!
        appManager.saveCredential(
            OttCredential(
                subscriberId = user.id,
                bjUserId = user.ralnoren!!.userId,
                deviceId = device.id,
                enterpriseId = user.enterpriseId!!,
                email = user.email!!,
                token = device.password!!,
                tokenExpiredTime = expTime,
                tokenRenewAfterTime = expTime,
                prefix = device.prefix!!
            )
        )
    }

    /**
     * Each dependency is resolved from Koin on first access, so it is available to the methods
     * above even though it is declared after them.
     */
    private val api: AmsApi by inject()
    private val config: ConfigManager by inject()
    private val appManager: AppManager by inject()
    private val cluster: ClusterConfiguration by inject()
    private val muteManager: MuteManager by inject()
    private val conversationManager : ConversationManager by inject()
    private val deviceInfoProvider: DeviceInfoProvider by inject()
    private val restoreQueue: RestoreQueue by inject()

    companion object {
        // Sent as the deviceType field of every enrollment request.
        const val DEVICE_ANDROID = "Android"
    }
}
