/*
 * Adapts a contact's stored fields to the IContact interface as an immutable data class. Nearly
 * every property returns its backing constructor value unchanged. Only avatar and email convert on
 * read. Defaults let callers build a contact from just id, names, email, the self flag and a
 * picture string.
 */
package com.ralnoren.ucaas.messaging.bussinesslogic.contactmanager.model

import android.net.Uri

import com.pelvatix.messaging.sdk.api.contact.IContact
import com.pelvatix.messaging.sdk.api.contact.PresenceStatus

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
    override val id: Long get() {
        return _id
    }

    override val firstName: String get() {
        return _firstName
    }

    override val lastName: String get() {
        return _lastName
    }

    /**
     * Yields null when no picture string is stored; otherwise Uri.parse runs again on every read.
     */
    override val avatar: Uri? get() {
        return _profilePicture?.let { Uri.parse(it) }
    }

    override val designation: String? get() {
        return _title
    }

    /**
     * The interface type is non-null String, so a missing _email is reported as an empty string.
     */
    override val email: String get() {
        return _email ?: ""
    }

    override val phone: String? get() {
        return _phone
    }

    override val presence: PresenceStatus get() {
        return _presenceStatus
    }

    override val statusMessage: String? get() {
        return _statusMsg
    }

    override val isCallingEnabled: Boolean get() {
        return _callingEnabled
    }

    override val isMessagingEnabled: Boolean get() {
        return _messagingEnabled
    }

    /**
     * Reads the constructor flag isMySelf, which differs from this property's name only in letter
     * case.
     */
    override val isMyself: Boolean get() {
        return isMySelf
    }
}
