/*
 * Holds the contacts screen state in three StateFlows that the route collects: tab and pager
 * position, all contacts, and favourites. On construction it launches one collection of every
 * contact and one of the favourites on the IO dispatcher, mapping each emitted list through
 * ContactCacheManager.toUserDetail. Selecting the Favourites tab and finishing a refresh each
 * launch a further favourites collection; every collection lives in viewModelScope. Profile and
 * search taps are forwarded to TopAndBottomBarUIManager.
 */
package com.ralnoren.ucaas.common.presentationlogic.contacthome.list

import androidx.lifecycle.viewModelScope
import com.rensatia.contact.ContactManager
import com.rensatia.contact.favorites.FavoritesContactManager
import com.rensatia.ui.base.BaseViewModel
import com.ralnoren.ucaas.common.bussinesslogic.contactcache.ContactCacheManager
import com.ralnoren.ucaas.common.presentationlogic.contacthome.ContactScreenTabs
import com.ralnoren.ucaas.common.presentationlogic.contacthome.UserDetails
import com.ralnoren.ucaas.common.presentationlogic.topandbottombaruimanager.TopAndBottomBarUIManager
import io.reactivex.rxjava3.disposables.CompositeDisposable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch
import timber.log.Timber

/** Contacts screen: all enterprise contacts, the favourites, the selected tab and refreshing. */
class ContactListViewModel(
    private val contactManager: ContactManager,
    private val favoritesContactManager: FavoritesContactManager,
    private val topAndBottomBarUIManager: TopAndBottomBarUIManager,
    compositeDisposable: CompositeDisposable
) : BaseViewModel(compositeDisposable) {

    /**
     * Starts on the All tab at pager position 0. The spinner flag inside this state is read by the
     * route.
     */
    private val screenState = MutableStateFlow(ContactScreensState(ContactScreenTabs.All, 0))
    val state: StateFlow<ContactScreensState> = screenState

    private val allContacts = MutableStateFlow<List<UserDetails>>(emptyList())
    val contacts: StateFlow<List<UserDetails>> = allContacts

    private val favouriteContacts = MutableStateFlow<List<UserDetails>>(emptyList())
    val favourites: StateFlow<List<UserDetails>> = favouriteContacts

    init {
        viewModelScope.launch(Dispatchers.IO) {
            // catch logs the error and ends this collection, so the list keeps whatever it last
            // held.
            contactManager.getAllContacts()
                .catch { Timber.tag(TAG).e(it) }
                .collect { list -> allContacts.value = list.map(ContactCacheManager::toUserDetail) }
        }
        loadFavourites()
    }

    fun onTabSelected(tab: ContactScreenTabs) {
        // The pager position is the enum ordinal: the first declared tab is page 0, so reordering
        // ContactScreenTabs moves the pages.
        screenState.value = screenState.value.copy(selectedTab = tab, viewPagerPosition = tab.ordinal)
        // The All tab needs no reload here because the collection started in init keeps feeding
        // it.
        if (tab == ContactScreenTabs.Favourites) loadFavourites()
    }

    /** Syncs the contacts from their providers, showing the spinner until done. */
    fun refresh() {
        // Set synchronously before the coroutine starts, so the route shows the spinner on the
        // next frame.
        screenState.value = screenState.value.copy(pullToRefreshSpinner = true)
        viewModelScope.launch(Dispatchers.IO) {
            // A failed sync is logged and swallowed. The favourites reload and the spinner reset
            // still happen.
            try {
                contactManager.syncContacts()
            } catch (e: Exception) {
                Timber.tag(TAG).e(e)
            }
            // Only favourites are requested again. Updated contacts reach the All tab only if the
            // flow collected in init emits again.
            loadFavourites()
            // Copies the current value rather than one captured earlier, so a tab chosen during
            // the sync is kept.
            screenState.value = screenState.value.copy(pullToRefreshSpinner = false)
        }
    }

    fun onProfileClick() = topAndBottomBarUIManager.onProfileClick()

    fun onSearchClick() = topAndBottomBarUIManager.onSearchClick()

    /**
     * Each call starts a new collection that writes the same favourites flow.
     */
    private fun loadFavourites() {
        viewModelScope.launch(Dispatchers.IO) {
            favoritesContactManager.getAllFavouriteContacts()
                .catch { Timber.tag(TAG).e(it) }
                .collect { list -> favouriteContacts.value = list.map(ContactCacheManager::toUserDetail) }
        }
    }

    private companion object {
        const val TAG = "ContactListViewModel"
    }
}
