/*
 * Reads and writes the SDK's credential record in a DataStore. Every getter reads the current
 * snapshot through credentials(), and every write uses updateData on a builder copy of the stored
 * value. saveCredential also marks the separate app setting as provisioned and stores the device
 * prefix there; reset clears both records, and resetOnlyAuthToken drops just the token and its two
 * times. Profile names and status come from ProfileDao, looked up by the stored subscriber id, and
 * the host app's token comes from the injected MessagingSdkCallBack.
 */
package com.pelvatix.messaging.core.impl

import android.content.Context
import com.pelvatix.messaging.core.AppManager
import com.pelvatix.messaging.core.OttCredential
import com.pelvatix.messaging.core.dao.ProfileDao
import com.pelvatix.messaging.core.datastore.Credentials
import com.pelvatix.messaging.core.datastore.appCredential
import com.pelvatix.messaging.core.datastore.getAppSetting
import com.pelvatix.messaging.core.repo.UserProfile
import com.pelvatix.messaging.sdk.api.MessagingSdkCallBack
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.qualifier.named

/**
 * [AppManager] and CredentialManager over the SDK's credentials DataStore (sdk-credentials.pb):
 * the provisioned device's subscriber id, token and its times, and the delta sync anchor.
 */
internal class AppManagerImpl(private val context: Context) : AppManager, KoinComponent {

    /**
     * Koin resolves this lazily under the name "vzmSdk", so a missing binding fails on first use
     * rather than at construction.
     */
    private val app: MessagingSdkCallBack by inject(named("vzmSdk"))
    private val profileDao: ProfileDao by inject()

    /**
     * Suspends until the DataStore emits, then takes that first value, which is the currently
     * stored record.
     */
    private suspend fun credentials(): Credentials = context.appCredential.data.first()

    /** The host app's token, sent with the configuration request. */
    override val configToken: String
        get() = runBlocking { app.getAppCredentials()?.token } ?: ""

    /**
     * Gives an empty string when the package has no versionName.
     */
    override fun getAppVersion(): String =
        context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""

    override suspend fun isProvisioned(): Boolean = credentials().subscriberId.isNotEmpty()

    /**
     * A token counts as valid only while it is non-empty and the current time is before the
     * renew-after time. For example, with renewAfter 1000, now 999 is valid and now 1000 is not.
     */
    override suspend fun isValidAuthToken(): Boolean = credentials().let {
        it.token.isNotEmpty() && System.currentTimeMillis() < it.tokenRenewAfterTime
    }

    override suspend fun updateDeltaSyncAnchor(nextAnchor: Long) {
        context.appCredential.updateData { it.toBuilder().setSyncAnchor(nextAnchor).build() }
    }

    override suspend fun getDeltaSyncAnchor(): Long = credentials().syncAnchor

    override suspend fun getDeviceId(): String = credentials().deviceId

    override suspend fun getMySubscriberId(): String = credentials().subscriberId

    /**
     * firstName, lastName and status stay null when no profile row exists for the stored
     * subscriber id; both ids always come from the credentials.
     */
    override suspend fun getMyProfile(): UserProfile {
        val c = credentials()
        val entity = profileDao.findBySubscriberId(c.subscriberId)
        return UserProfile(c.subscriberId, c.bjUserId, entity?.firstName, entity?.lastName, entity?.status)
    }

    override suspend fun getDevicePrefix(): String = credentials().prefix

    /**
     * An empty stored token is returned as null.
     */
    override suspend fun getPassword(): String? = credentials().token.ifEmpty { null }

    override suspend fun getUserName(): String? = credentials().email.ifEmpty { null }

    /**
     * A stored 0, which is the protobuf default for an unset number, gives null; for example, 42
     * gives "42".
     */
    override suspend fun getBjUserId(): String? = credentials().bjUserId.takeIf { it != 0L }?.toString()

    override suspend fun getSubscriberId(): String = credentials().subscriberId

    override suspend fun getTokenExpiredTime(): Long = credentials().tokenExpiredTime

    override suspend fun getTokenRenewAfterTime(): Long = credentials().tokenRenewAfterTime

    /**
     * Two separate DataStore updates: if the second fails after the first succeeds, the
     * credentials are saved but the setting is not marked provisioned.
     */
    override suspend fun saveCredential(credentials: OttCredential) {
        context.appCredential.updateData {
            it.toBuilder()
                .setSubscriberId(credentials.subscriberId)
                .setBjUserId(credentials.bjUserId)
                .setDeviceId(credentials.deviceId)
                .setEnterpriseId(credentials.enterpriseId)
                .setEmail(credentials.email)
                .setToken(credentials.token)
                .setTokenExpiredTime(credentials.tokenExpiredTime)
                .setTokenRenewAfterTime(credentials.tokenRenewAfterTime)
                .setPrefix(credentials.prefix)
                .build()
        }
        // This flag lives in the app setting; isProvisioned() above reads the subscriber id from
        // the credentials instead.
        context.getAppSetting().updateData {
            it.toBuilder().setIsProvisioned(true).setDevicePrefix(credentials.prefix).build()
        }
    }

    override suspend fun getMyAddress(): String? = credentials().email.ifEmpty { null }

    override suspend fun reset() {
        // Replaces the whole record with the default instance, so string getters return empty and
        // isProvisioned() becomes false.
        context.appCredential.updateData { Credentials.getDefaultInstance() }
        context.getAppSetting().updateData { it.toBuilder().clearIsProvisioned().clearDevicePrefix().build() }
    }

    /**
     * The subscriber id, device id and sync anchor stay, so isProvisioned() stays true while
     * isValidAuthToken() becomes false.
     */
    override suspend fun resetOnlyAuthToken() {
        context.appCredential.updateData {
            it.toBuilder().clearToken().clearTokenExpiredTime().clearTokenRenewAfterTime().build()
        }
    }
}
