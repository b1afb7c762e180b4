/*
 * Declares the SDK entry point, adding lifecycle, push, profile, invite and settings calls to
 * search, logging and database sync. Most calls suspend and report a value or an SdkError through
 * SdkResult, and state is exposed both as a current value and as a Flow.
 */
package com.pelvatix.messaging.sdk.api

import com.pelvatix.messaging.common.db.DatabaseSyncManager
import com.pelvatix.messaging.sdk.api.contact.IContact
import com.pelvatix.messaging.sdk.api.contact.SdkUserProfile
import kotlinx.coroutines.flow.Flow

interface VerizonMessagingSdk : SearchManager, LogManager, DatabaseSyncManager {
    suspend fun init(
        configuration: InitConfiguration,
        callback: MessagingSdkCallBack,
    ): SdkResult<SdkState, SdkError>
    suspend fun login(): SdkResult<Boolean, SdkError>
    suspend fun isActivated(): Boolean
    suspend fun updateAuthToken(): SdkResult<Boolean, SdkError>

    /**
     * force is nullable, so callers may pass null instead of choosing a value.
     */
    suspend fun logout(resetData: Boolean, force: Boolean?): SdkResult<Boolean, SdkError>
    val state: SdkState
    fun subscriberStateChanges(): Flow<SdkState>

    suspend fun updatePushNotificationToken(token: String): SdkResult<Boolean, SdkError>
    suspend fun handlePushMessage(message: Map<String, Any>): SdkResult<Boolean, SdkError>

    suspend fun getUserProfile(bjUserId: Long): SdkUserProfile?
    suspend fun updateContact(contact: IContact)

    /**
     * On success the result carries a Long; the invite may target either a chat ID or a contact.
     */
    suspend fun sendMeetingInvite(invite: SendMeetingInvite) : SdkResult<Long, SdkError>

    val unreadCount: Long

    /**
     * Unlike its neighbours this call does not suspend, so its SdkResult is returned
     * synchronously.
     */
    fun addEventMessage(message: EventMessage): SdkResult<Long, SdkError>

    suspend fun updateSetting(key: MessageSetting, value: String): SdkResult<Boolean, SdkError>

    suspend fun updateConfiguration(features: Map<String, Boolean>): SdkResult<Boolean, SdkError>
}
