/*
 * Defines the abstract contact model, deriving a display name and active or deactivated flags from
 * the messaging flag and a mutable status code.
 */
package com.pelvatix.messaging.sdk.api.contact

import android.net.Uri
import kotlin.text.trim

abstract class IContact(status: Int = USER_ACTIVE) {
    companion object {
        private const val USER_ACTIVE = 0
        private const val USER_DEACTIVATED = 2
    }

    abstract val id: Long
    abstract val firstName: String
    abstract val lastName: String

    /**
     * Trimming drops the joining space when a part is empty, so "Ana" with an empty last name
     * gives "Ana".
     */
    val name: String get() = "$firstName $lastName".trim()

    abstract val email: String
    abstract val phone: String?
    abstract val avatar: Uri?
    abstract val designation: String?
    abstract val isMessagingEnabled: Boolean
    abstract val isCallingEnabled: Boolean
    abstract val isMyself: Boolean

    abstract val statusMessage: String?
    abstract val presence: PresenceStatus

    var status: Int = status

    /**
     * With messaging enabled, a status other than USER_ACTIVE or USER_DEACTIVATED makes both flags
     * false; with messaging disabled the contact counts as deactivated whatever its status.
     */
    val isUserActive: Boolean get() = (isMessagingEnabled && status == USER_ACTIVE)
    val isUserDeactivated: Boolean get() = (!isMessagingEnabled || status == USER_DEACTIVATED)
}
