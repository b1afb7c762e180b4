/*
 * Resolves contacts for the messaging SDK and serves combined contact-and-chat search results. A
 * single lookup checks an in-memory LRU cache first, then the contact manager, then the user
 * profile table through the conversation DAO, and caches whatever it finds. A search with a
 * non-empty query runs once against the contact manager and, if asked, the chat repository. The
 * result is kept in a list tied to the query and a conversations flag, so later page requests
 * slice that list instead of searching again. Calling clearContactAndChatResult drops the kept
 * result, and the next search then runs afresh.
 */
package com.pelvatix.messaging.sdk.repo.impl

import androidx.collection.LruCache
import com.pelvatix.messaging.common.log.VZMLogger
import com.pelvatix.messaging.core.dao.ConversationDao
import com.pelvatix.messaging.sdk.api.contact.ContactManager
import com.pelvatix.messaging.sdk.api.contact.IContact
import com.pelvatix.messaging.sdk.api.contact.Page
import com.pelvatix.messaging.sdk.repo.ChannelSearch
import com.pelvatix.messaging.sdk.repo.ChatRepository
import com.pelvatix.messaging.sdk.repo.ContactRepository
import com.pelvatix.messaging.sdk.repo.SearchItemType
import org.koin.core.component.inject

internal class ContactRepositoryImpl : ContactRepository {
    companion object {
        private const val USER_ACTIVE = 0
        /**
         * This counts entries, not bytes: the cache keeps at most this many contacts and evicts
         * the least recently used one beyond that.
         */
        const val MAX_CACHED_CONTACT_SIZE = 100
        const val DEFAULT_PAGE_NO: Int = 1
        const val DEFAULT_PAGE_LIMIT_DEFAULT: Int = 100
    }

    private val cm: ContactManager by inject()
    private val dao: ConversationDao by inject()
    private val chatRepo: ChatRepository by inject()
    /**
     * The query and conversations flag that produced contactChatSearchList; if the next request
     * differs from either, a new search runs.
     */
    private var searchTerms: String = ""
    private var searchedConversations: Boolean = false
    private val contactChatSearchList: MutableList<ChannelSearch> = mutableListOf()
    private val lruCache: LruCache<Long, IContact> = LruCache(MAX_CACHED_CONTACT_SIZE)

    override val mySelf: IContact
        get() = cm.selfContact

    override val myBJUserId: String
        get() = mySelf.id.toString()

    /**
     * The lookup goes from the cache to the contact manager to the user profile table, and a
     * contact found in either source is cached under id. A missing profile makes the !! throw
     * instead of returning null.
     */
    override fun getContactById(id: Long): IContact {
        //if available in the cache then use it
        getFromCache(id)?.let { contact ->
            return contact
        }

        //check if the contact information is available from contact api
        val contact = cm.getContactById(id) ?: run {

            //if available in user profile table
            val fromUserProfile = dao.findUserProfileByBJId(id)!!
            VZMLogger.debug { "app.contact.$id: found in the user profile $fromUserProfile" }
            SdkContact(fromUserProfile)
        }

        // now save this contact into LRU cache
        saveToCache(id, contact)

        return contact
    }

    override fun getMentionedContactById(id: Long): IContact? {
        return getContactById(id)
    }

    override fun getContactBySubscriberId(id: String): IContact {
        val fromUserProfile = dao.findUserProfileByServerId(id)!!
        // The profile status, or USER_ACTIVE when it is null, is written onto the same instance
        // the LRU cache holds, so later cache hits for that id see it.
        return getContactById(fromUserProfile.bjUserId).also { contact ->
            contact.status = fromUserProfile.status ?: USER_ACTIVE
        }
    }

    override suspend fun getContactList(
        pageNumber: Int,
        maxPageSize: Int,
        queryString: String?
    ): Page<IContact> {
        return if (queryString.isNullOrEmpty()) {
            cm.getContactList(pageNumber, maxPageSize)
        } else {
            cm.searchContact(queryString, pageNumber, maxPageSize)
        }.also { page ->
            VZMLogger.debug { "app.contacts: ($pageNumber/$maxPageSize), terms = ${queryString}, size=${page.data.size}" }
        }
    }

    override suspend fun getContactAndChatResult(
        query: String,
        pageNumber: Int,
        maxPageSize: Int,
        searchConversations: Boolean
    ): List<ChannelSearch> {
        // An empty query skips the kept search result and returns one page of contacts straight
        // from the contact manager.
        if (query.isEmpty()) {
            val list = mutableListOf<ChannelSearch>()

            cm.getContactList(pageNumber, maxPageSize).data.forEach { contact ->
                list.add(
                    ChannelSearch(
                        SearchItemType.CONTACT, name = contact.name, contact = contact
                    )
                )
            }
            return list
        }
        var chatContactResult: MutableList<ChannelSearch> = mutableListOf()

        chatContactResult.addAll(contactChatSearchList)
        // reuse the cached result for the same search terms, otherwise search again
        if (chatContactResult.isEmpty() || searchTerms != query || searchedConversations != searchConversations) {
            searchTerms = query
            searchedConversations = searchConversations
            contactChatSearchList.clear()
            contactChatSearchList.addAll(searchContactAndChat(query, searchConversations))

            chatContactResult.clear()
            chatContactResult.addAll(contactChatSearchList)
        }

        // A result shorter than one page comes back whole, whatever pageNumber is. Otherwise pages
        // count from 0: with 250 results and maxPageSize 100, page 2 slices 200 until 250, and
        // page 3 clamps fromIndex to 250 and yields an empty list.
        if (chatContactResult.size >= maxPageSize) {

            val fromIndex = minOf(if (pageNumber == 0) 0 else pageNumber * maxPageSize, chatContactResult.size)
            val endIndex = if (pageNumber == 0) maxPageSize else (pageNumber + 1) * maxPageSize

            chatContactResult =
                if (endIndex > chatContactResult.size) chatContactResult.subList(
                    fromIndex,
                    chatContactResult.size
                ).toMutableList() else chatContactResult.subList(fromIndex, endIndex)
                    .toMutableList()

        }
        return chatContactResult
    }

    private suspend fun searchContactAndChat(
        terms: String, searchConversations: Boolean
    ): List<ChannelSearch> {
        val result = mutableListOf<ChannelSearch>()
        // Contacts come from one fixed page of up to 100 matches and are placed ahead of any chat
        // hits in the result.
        val page =
            cm.searchContact(terms, DEFAULT_PAGE_NO, DEFAULT_PAGE_LIMIT_DEFAULT)
        val contactListTemp = mutableListOf<ChannelSearch>()
        page.data.forEach { contact ->
            contactListTemp.add(
                ChannelSearch(
                    SearchItemType.CONTACT,
                    name = contact.name,
                    contact = contact
                )
            )
        }
        result.addAll(contactListTemp)
        if (searchConversations) {
            val chatResultList = chatRepo.searchChatByKeyword(terms)
            result.addAll(chatResultList)
            VZMLogger.debug { "contacts.search: term=${terms}, chatListSize = ${chatResultList.size}" }
        }
        VZMLogger.debug { "contacts.search: term=${terms}, contactListSize = ${contactListTemp.size}}" }
        return result
    }

    override fun saveToCache(id: Long, contact: IContact) {
        lruCache.put(id, contact)
    }

    override fun getFromCache(id: Long): IContact? {
        return lruCache.get(id)
    }

    override fun clearContactAndChatResult() {
        contactChatSearchList.clear()
        chatRepo.clearDirectGroupConvCache()
        // searchedConversations is left unchanged, but the emptied list alone makes the next
        // getContactAndChatResult search again.
        searchTerms = ""
    }
}
