/*
 * Declares a Koin component for contact access: paged contact listing filtered by optional terms,
 * an id-keyed cache, lookups by id or subscriber id, the current user, and a combined
 * contact-and-chat search.
 */
package com.pelvatix.messaging.sdk.repo

import com.pelvatix.messaging.sdk.api.contact.IContact
import com.pelvatix.messaging.sdk.api.contact.Page
import org.koin.core.component.KoinComponent

interface ContactRepository : KoinComponent {
    suspend fun getContactList(
        pageNumber: Int,
        pageSize: Int,
        terms: String? = null
    ): Page<IContact>

    fun getFromCache(id: Long): IContact?

    fun saveToCache(id: Long, contact: IContact)

    fun getMentionedContactById(id: Long): IContact?
    fun getContactById(id: Long): IContact
    fun getContactBySubscriberId(id: String): IContact
    val mySelf: IContact
    val myBJUserId: String

    /**
     * The includeChat flag says whether chats are wanted alongside contacts; each result comes
     * back as a ChannelSearch tagged by its searchType.
     */
    suspend fun getContactAndChatResult(
        terms: String,
        index: Int,
        pageSize: Int,
        includeChat: Boolean
    ): List<ChannelSearch>

    fun clearContactAndChatResult()
}
