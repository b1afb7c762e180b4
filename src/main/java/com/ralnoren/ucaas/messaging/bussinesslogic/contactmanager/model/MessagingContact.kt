package com.ralnoren.ucaas.messaging.bussinesslogic.contactmanager.model

import android.net.Uri

import com.pelvatix.messaging.sdk.api.contact.IContact
import com.pelvatix.messaging.sdk.api.contact.PresenceStatus

/**
 * Backing fields carry an underscore so Kotlin doesn't generate getters such as getFirstName()
 * that would clash with the IContact overrides below.
 */
data class MessagingContact(
    val _id: Long,
    val _firstName: String,
    val _lastName: String,
    val _email: String?,
    val isMySelf: Boolean,
    val _profilePicture: String?,
    val _title: String? = null,
    val _phone: String? = null,
    val _extension: String? = null,
    val _presenceStatus: PresenceStatus = PresenceStatus.OFFLINE,
    val _statusMsg: String? = null,
    val _callingEnabled: Boolean = false,
    val _messagingEnabled: Boolean = false
) : IContact() {
    override fun getId(): Long {
        return _id
    }

    override fun getFirstName(): String {
        return _firstName
    }

    override fun getLastName(): String {
        return _lastName
    }

    override fun getAvatar(): Uri? {
        // No stored picture gives a null avatar; the string is parsed again on every call.
        return _profilePicture?.let { Uri.parse(it) }
    }

    override fun getDesignation(): String? {
        return _title
    }

    override fun getEmail(): String {
        // This override returns a non-null String, so a missing email becomes an empty string.
        return _email ?: ""
    }

    override fun getPhone(): String? {
        return _phone
    }

    override fun getPresence(): PresenceStatus {
        return _presenceStatus
    }

    override fun getStatusMessage(): String? {
        return _statusMsg
    }

    override fun isCallingEnabled(): Boolean {
        return _callingEnabled
    }

    override fun isMessagingEnabled(): Boolean {
        return _messagingEnabled
    }

    override fun isMyself(): Boolean {
        return isMySelf
    }
}
