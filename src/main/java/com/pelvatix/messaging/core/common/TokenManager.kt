/*
 * Renews the SDK's authentication token by enrolling the device again with credentials from the
 * host app and storing the credential that comes back. A single Mutex serializes renewal. Callers
 * queue on it, and each one first checks AppManager for a still-valid token before going to the
 * network. Outcomes reach the optional listener as EXPIRED, RENEWED or FAILED, and a rejected
 * token is also reported to the host app through the injected callback.
 */
package com.pelvatix.messaging.core.common

import android.content.Context
import android.os.Build
import com.pelvatix.messaging.common.log.VZMLogger
import com.pelvatix.messaging.core.AppManager
import com.pelvatix.messaging.core.OttCredential
import com.pelvatix.messaging.core.ams.EnrollDeviceRequest
import com.pelvatix.messaging.core.ams.TokenRenewApi
import com.pelvatix.messaging.core.config.ClusterConfiguration
import com.pelvatix.messaging.core.impl.SyncAdminConfig
import com.pelvatix.messaging.sdk.api.AppRenewTokenError
import com.pelvatix.messaging.sdk.api.MessagingSdkCallBack
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.qualifier.named
import java.io.IOException

internal class TokenManager(private val context: Context) : KoinComponent {

    /**
     * Held for the whole renewal so only one enroll request is in flight; withLock releases it on
     * return or exception.
     */
    private val mutex = Mutex()
    private val app: MessagingSdkCallBack by inject(named("vzmSdk"))
    private val api: TokenRenewApi by inject()
    private val appManager : AppManager by inject()
    private val cluster : ClusterConfiguration by inject()

    /**
     * Only one listener is kept and setting it replaces the previous one; while it is null, state
     * changes go unreported.
     */
    private var listener: TokenRenewStateListener? = null

    suspend fun renewToken(): Boolean {
        if (VZMLogger.IS_DEBUG_ENABLED) VZMLogger.debug(
            "auth.renew: renewToken()" + " isLocked = " + mutex.isLocked
        )
        // This only logs contention; the caller still suspends on withLock below instead of
        // returning early.
        if (mutex.isLocked) {
            if (VZMLogger.IS_DEBUG_ENABLED) VZMLogger.debug("auth.renew: already renewal in progress waiting... ")
        }
        mutex.withLock(owner = null) {
            // another caller may have renewed the token while this one waited for the lock
            if (appManager.isValidAuthToken()) {
                if (VZMLogger.IS_DEBUG_ENABLED) VZMLogger.debug("auth.renew: Already renewed lock released")
                return true
            }

            try {
                // Only IOException is caught below, so any other exception thrown in this block,
                // including from the non-null assertions, reaches the caller after the lock is
                // released.
                val credentials = app.getAppCredentials()!!
                val enrollRequest = EnrollDeviceRequest(
                    credentials.enterpriseId,
                    credentials.userId,
                    credentials.deviceId,
                    credentials.deviceName,
                    "Android", Build.MANUFACTURER, Build.MODEL, credentials.appName, credentials.devicePushToken,
                    cluster.getAppFlavor(credentials.pushKeyType)
                )
                val response = api.enrollDevice(credentials.token, enrollRequest)

                if (!response.isSuccessful) {
                    // A 401 or 403 means the app token was rejected. The host app is told
                    // MESSAGING_FEATURE_DISABLED or TOKEN_EXPIRED, chosen from the response
                    // message. Any other status is only logged and returns false without a
                    // listener update.
                    if (response.code() == 401 || response.code() == 403) {
                        if (VZMLogger.IS_INFO_ENABLED) VZMLogger.info(
                            "auth.renew: BJ Token expired. Stop all process"
                        )
                        listener?.onTokenRenewStateChanged(TokenRenewState.EXPIRED)
                        app.handleInvalidAppAccessToken(
                            if (SdkUtils.isMessagingFeatureDisabled(response.message()))
                                AppRenewTokenError.MESSAGING_FEATURE_DISABLED
                            else
                                AppRenewTokenError.TOKEN_EXPIRED, response.code(), response.message()
                        )
                    } else if (VZMLogger.IS_INFO_ENABLED) VZMLogger.info(
                        "auth.renew: Token renew failed. " + response.message()
                    )
                    return false
                }

                response.body()!!.let{
                    // Takes the last device that has a password; for devices [A with password, B
                    // without], A is used.
                    val lastDevice = it.devices.lastOrNull { device -> device.password != null }!!

                    val ottCredential = OttCredential(
                        it.id,
                        it.ralnoren!!.userId,
                        lastDevice.id,
                        it.enterpriseId!!,
                        it.email!!,
                        lastDevice.password!!,
                        lastDevice.expiredTime!!,
                        lastDevice.renewAfterTime!!,
                        lastDevice.prefix!!,
                    )
                    // The credential is saved before RENEWED is sent and sync is scheduled, so a
                    // listener reacting to RENEWED can already read it from AppManager.
                    appManager.saveCredential(ottCredential)

                }

                listener?.onTokenRenewStateChanged(TokenRenewState.RENEWED)

                SyncAdminConfig.schedule(context)

                if (VZMLogger.IS_INFO_ENABLED) VZMLogger.info("auth.renew: Token renewed successfully.")
                return true

            } catch (e: IOException) {
                if (VZMLogger.IS_ERROR_ENABLED) VZMLogger.error(
                    "auth.renew: failed  " + e.message, e
                )
                // FAILED is sent only for I/O errors; rejected tokens send EXPIRED instead.
                listener?.onTokenRenewStateChanged(TokenRenewState.FAILED)
                return false
            }
        }
    }

    fun setTokenRenewStateListener(listener: TokenRenewStateListener) {
        this.listener = listener
    }
}
