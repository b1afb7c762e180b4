package com.pelvatix.messaging.sdk

import com.pelvatix.messaging.sdk.api.contact.IContact
import kotlinx.coroutines.flow.StateFlow

/**
 * Manage user presence for contacts.
 */
interface PresenceManager {
    /**
     * Update a contact to track their presence
     * @param contact updated contact
     * @return void
     */
    suspend fun updateContact(contact: IContact)

    /**
     * subscribe status changes of the contact
     * @return subscribed contact
     */
    fun subscribeStatusChanges(contact: IContact): StateFlow<IContact>

    /**
     * unsubscribe contact status updates
     * @param contact contact to stop updating
     */
    fun unsubscribeStatusChanges(contact: IContact)
}
