/*
 * Runs two debounced, paged searches: one over contacts only, fed by searchContacts, and one over
 * contacts and chats, fed by searchContactAndChats. Each trimmed term is kept in Compose state,
 * and snapshotFlow turns its changes into a flow. Debounce and distinctUntilChanged collapse
 * bursts and repeats, then transformLatest builds a new pager for each term and cancels the
 * previous one. Results are cached and shared in viewModelScope, and the repository's stored
 * contact and chat results are cleared at set points, including when the view model is cleared.
 */
package com.pelvatix.messaging.ui.contact

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.cachedIn
import com.pelvatix.messaging.common.log.VZMLogger
import com.pelvatix.messaging.sdk.api.contact.IContact
import com.pelvatix.messaging.sdk.repo.ChannelSearch
import com.pelvatix.messaging.sdk.repo.ContactRepository
import com.pelvatix.messaging.ui.pager.createPager
import com.pelvatix.messaging.ui.vm.BaseViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.flow.transformLatest
import org.koin.core.component.inject

/**
 * Gets the repository through Koin injection, so a ContactRepository binding must exist before
 * either pager first loads a page.
 */
class ContactsViewModel: BaseViewModel() {

    companion object {
        const val SEARCH_DEBOUNCE = 1_000L
    }

    var includeChat = false

    private val contactRepository: ContactRepository by inject()

    private var searchContact by mutableStateOf("")

    private var newComposeSearchText by mutableStateOf("")

    fun searchContactAndChats( term: String, searchChat: Boolean){
        if(VZMLogger.IS_DEBUG_ENABLED) {
            VZMLogger.debug("contacts.search: $term, $searchChat")
        }
        // This checks the previous text, since the assignment comes below, so stored results are
        // dropped only when the last combined search was blank.
        if (newComposeSearchText.trim().isEmpty()) {
            contactRepository.clearContactAndChatResult()
        }
        // The flag is set before the text so the pager built after the debounce reads the new
        // value; changing only searchChat with the same term builds no new pager, because
        // distinctUntilChanged drops the repeated term.
        includeChat = searchChat
        newComposeSearchText = term.trim()
    }

    /** Drops the stored contact and chat search results. */
    fun clearContactData() = contactRepository.clearContactAndChatResult()

    fun searchContacts( term: String){
        if(VZMLogger.IS_DEBUG_ENABLED) {
            VZMLogger.debug("contact.search: $term")
        }
        searchContact = term.trim()
    }

    /**
     * For example, "a" then "ab" typed within 1 s gives a single query for "ab".
     */
    val contactSearchPager: Flow<PagingData<IContact>> = snapshotFlow {
        searchContact
    }.debounce(SEARCH_DEBOUNCE)
        .distinctUntilChanged()
        .transformLatest {
            emitAll(createPager("LoadContacts") { page, pageSize ->
                contactRepository.getContactList(page, pageSize, it).data
            }.flow)
        }
        .flowOn(Dispatchers.IO)
        .cachedIn(viewModelScope)
        .shareIn(viewModelScope, SharingStarted.WhileSubscribed(), 0)

    val contactAndChannelSearchPager: Flow<PagingData<ChannelSearch>> = snapshotFlow {
        newComposeSearchText
    }.debounce {
        // No delay once the search text is cleared
        if (newComposeSearchText.isEmpty()) 0L else SEARCH_DEBOUNCE
    }.distinctUntilChanged()
        .transformLatest {
            emitAll(createPager("Contact&ChannelSearch") { page, pageSize ->
                contactRepository.getContactAndChatResult(it, page, pageSize, includeChat)
            }.flow)
        }.flowOn(Dispatchers.IO)
        .cachedIn(viewModelScope)
        .shareIn(viewModelScope, SharingStarted.WhileSubscribed(), 0)

    /**
     * Drops the stored search results so none remain after this view model goes away.
     */
    override fun onCleared() {
        super.onCleared()
        contactRepository.clearContactAndChatResult()
    }
}
