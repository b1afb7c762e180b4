/*
 * Declares the app-level state contract on top of CredentialManager: the app version, provisioning
 * and auth token checks, the delta sync anchor that is read and updated, and device, subscriber
 * and profile identity. Only hasMandatoryPermission has a default, and it always returns true.
 */
package com.pelvatix.messaging.core

import com.pelvatix.messaging.core.repo.UserProfile

interface AppManager: CredentialManager {
    fun getAppVersion():String

    fun hasMandatoryPermission():Boolean{
        return true
    }
    suspend fun isProvisioned(): Boolean

    suspend fun isValidAuthToken(): Boolean

    suspend fun updateDeltaSyncAnchor(nextAnchor: Long)

    suspend fun getDeltaSyncAnchor(): Long

    suspend fun getDeviceId(): String

    suspend fun getMySubscriberId():String

    suspend fun getMyProfile(): UserProfile

    suspend fun getDevicePrefix(): String

}
