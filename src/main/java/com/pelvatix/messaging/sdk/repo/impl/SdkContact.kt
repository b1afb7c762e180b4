/*
 * Adapts a UserProfileEntity to IContact, passing its status, or 0 when null, to the base
 * constructor. Only id, firstName and lastName read the entity, on each access; every other
 * property returns a fixed value.
 */
package com.pelvatix.messaging.sdk.repo.impl

import android.net.Uri
import com.pelvatix.messaging.core.entity.UserProfileEntity
import com.pelvatix.messaging.sdk.api.contact.IContact
import com.pelvatix.messaging.sdk.api.contact.PresenceStatus

class SdkContact(
    private var contact: UserProfileEntity
) : IContact(contact.status ?: 0) {

    companion object {
        const val FIRST_NAME_UNKNOWN = "FNU"
    }

    override val id: Long
        get() = contact.bjUserId

    override val phone: String?
        get() = null

    override val email: String
        get() = ""

    /**
     * A null first name shows as the FNU marker, while a null last name becomes empty.
     */
    override val firstName: String
        get() = contact.firstName ?: FIRST_NAME_UNKNOWN

    override val lastName: String
        get() = contact.lastName ?: ""

    override val avatar: Uri?
        get() = null

    override val designation: String?
        get() = null

    override val isMessagingEnabled: Boolean
        get() = true

    override val isCallingEnabled: Boolean
        get() = true

    override val presence: PresenceStatus
        get() = PresenceStatus.OFFLINE

    override val statusMessage: String?
        get() = null

    override val isMyself: Boolean
        get() = false
}
