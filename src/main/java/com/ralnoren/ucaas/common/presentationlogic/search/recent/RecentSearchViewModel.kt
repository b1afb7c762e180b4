/*
 * Passes the repository's hint list through, runs its writes off the main thread and resolves a
 * hint's subject id to a contact. A presence subscription made at construction flips a boolean
 * flow on every presence change; onCleared disposes it.
 */
package com.ralnoren.ucaas.common.presentationlogic.search.recent

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.accompanist.pager.PagerState
import com.ralnoren.ucaas.common.bussinesslogic.contactcache.ContactCacheManager
import com.ralnoren.ucaas.common.presentationlogic.contacthome.UserDetails
import com.rensatia.contact.recent.RecentSearchHint
import io.reactivex.rxjava3.disposables.Disposable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Saves and removes recent search hints and gives the contact behind a hint. [updatePresence]
 * flips whenever contact presence changes, so rows reload their contact's status.
 */
class RecentSearchViewModel(
    private val recentSearchRepository: RecentSearchRepository,
    private val contactCacheManager: ContactCacheManager
) : ViewModel() {
    var pagerState = PagerState(0)
    val recentSearchHints: StateFlow<List<RecentSearchHint>> = recentSearchRepository.recentSearchHints

    /**
     * A StateFlow emits only when its value changes, so flipping the flag gives one emission per
     * presence update. Whether it is true or false carries no meaning.
     */
    private val updatePresenceState = MutableStateFlow(false)
    val updatePresence: StateFlow<Boolean> = updatePresenceState.asStateFlow()
    /**
     * Null when the contact cache has no presence manager, which leaves updatePresence at false.
     */
    private val presenceDisposable: Disposable? =
        contactCacheManager.presenceManager?.contactsPresence?.subscribe { _ ->
            updatePresenceState.value = !updatePresenceState.value
        }

    fun saveSearchHint(recentSearchHint: RecentSearchHint) {
        // Repository writes block on ObjectBox, so they run on IO. The hint flow updates once they
        // finish.
        viewModelScope.launch(Dispatchers.IO) { recentSearchRepository.saveSearchHint(recentSearchHint) }
    }

    fun removeSearchHint(recentSearchHint: RecentSearchHint) {
        viewModelScope.launch(Dispatchers.IO) { recentSearchRepository.removeSearchHint(recentSearchHint) }
    }

    /**
     * Cached contact first, else the contact providers; null when no one knows the id.
     */
    suspend fun getContactDetail(subjectId: Long): UserDetails? {
        // The cache lookup runs on the calling thread; only the provider lookup runs on IO. A
        // contact found by neither gives null.
        val contact = contactCacheManager.findContactById(subjectId)
            ?: withContext(Dispatchers.IO) { contactCacheManager.contactManager.findContactById(subjectId) }
        return contact?.let { ContactCacheManager.toUserDetail(it) }
    }

    override fun onCleared() {
        presenceDisposable?.dispose()
        super.onCleared()
    }
}
