/*
 * Declares the suspending contract for credentials: a config token, and getters for password, user
 * name, ids, address, and token expiry and renew times. saveCredential takes an OttCredential, and
 * there are separate full and auth-token-only reset operations.
 */
package com.pelvatix.messaging.core

interface CredentialManager {
    val configToken: String

    suspend fun getPassword(): String?

    suspend fun getUserName(): String?

    suspend fun getBjUserId():String?

    suspend fun getSubscriberId(): String

    suspend fun getTokenExpiredTime(): Long

    suspend fun getTokenRenewAfterTime(): Long

    suspend fun saveCredential(credentials: OttCredential)

    suspend fun getMyAddress(): String?

    suspend fun reset()
    suspend fun resetOnlyAuthToken()
}
