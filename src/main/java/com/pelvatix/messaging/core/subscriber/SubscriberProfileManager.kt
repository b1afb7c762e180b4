/*
 * Declares the contract for switching a subscriber's status and one-to-one chat together.
 */
package com.pelvatix.messaging.core.subscriber

interface SubscriberProfileManager {
    suspend fun activateOrDeactivateUser(subscriberId: String, status: Int): Boolean
    suspend fun enableOrDisableMessaging(bjUserId: Long, enabled: Boolean): Boolean
}
