/*
 * Declares contact search, paged listing, lookup by ID, the current user's own contact, and
 * presence subscriptions keyed by contact ID.
 */
package com.pelvatix.messaging.sdk.api.contact

interface ContactManager {
    suspend fun searchContact(terms: String, pageNumber: Int, pageSize: Int): Page<IContact>
    fun getContactById(id: Long): IContact?
    suspend fun getContactList(pageNumber: Int, pageSize: Int): Page<IContact>

    val selfContact: IContact

    suspend fun subscribePresenceStatus(contactId: Long)
    suspend fun unsubscribePresenceStatus(contactId: Long)
}
