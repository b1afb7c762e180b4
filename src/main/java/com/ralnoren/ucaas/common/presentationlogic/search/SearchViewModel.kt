/*
 * Runs the search screen's three searches and exposes each result as a read-only StateFlow.
 * Contact and favourite results are set by the suspending onQueryChanged, which runs in the
 * caller's scope. Meeting results come from onSearchResultQuery, which starts its own job in
 * viewModelScope and cancels the previous one. checkMeetingAndContactIsNotAvailable combines the
 * current values of all three.
 */
package com.ralnoren.ucaas.common.presentationlogic.search

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.accompanist.pager.PagerState
import com.ralnoren.core.businesslogic.db.RalnorenDatabase
import com.ralnoren.core.businesslogic.sync.ProvisioningStatus
import com.ralnoren.core.businesslogic.sync.UserProvisioningManager
import com.ralnoren.ucaas.common.bussinesslogic.contactcache.ContactCacheManager
import com.ralnoren.ucaas.common.presentationlogic.contacthome.UserDetails
import com.rensatia.contact.ContactManager
import com.rensatia.contact.favorites.FavoritesContactManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import java.util.Date

/**
 * Searches the enterprise directory, the user's favourites and the stored meetings for the typed
 * text; the pager shows one page per tab of [searchTabs].
 */
open class SearchViewModel : ViewModel(), KoinComponent {
    /**
     * These are resolved lazily, on first access.
     */
    private val contactManager: ContactManager by inject()
    private val favoritesContactManager: FavoritesContactManager by inject()
    private val ralnorenDatabase: RalnorenDatabase by inject()
    private val userProvisioningManager: UserProvisioningManager by inject()
    val searchTabs: SearchTabs by inject()
    /**
     * Starts on page 0.
     */
    var pagerState = PagerState(0)

    private val enterpriseContacts = MutableStateFlow<List<UserDetails>>(emptyList())
    val enterpriseContactSearchResult: StateFlow<List<UserDetails>> = enterpriseContacts.asStateFlow()
    private val favoritesContacts = MutableStateFlow<List<UserDetails>>(emptyList())
    val favoritesContactSearchResult: StateFlow<List<UserDetails>> = favoritesContacts.asStateFlow()
    private val meetings = MutableStateFlow(CalendarMeetingData())
    val meetingsSearchResult: StateFlow<CalendarMeetingData> = meetings.asStateFlow()
    /**
     * Holds the meeting search in flight, if any. Each call of onSearchResultQuery replaces it.
     */
    private var meetingSearch: Job? = null

    fun getTabCount(): Int = searchTabs.listOfTabs.size

    /** The fixed position ([SearchTab.position]) of the tab shown on [page]. */
    fun pageValue(page: Int): Int = searchTabs.listOfTabs.getOrNull(page)?.position ?: SearchTab.ALL_TAB

    fun isMessageFeatureEnable(): Boolean =
        userProvisioningManager.isMessagingProvisioned.value is ProvisioningStatus.Provisioned

    /**
     * True only for non-empty text with all three results empty. It reads the values held now,
     * which may still belong to an earlier text while a search is running.
     */
    fun checkMeetingAndContactIsNotAvailable(searchText: String): Boolean =
        searchText.isNotEmpty() && enterpriseContacts.value.isEmpty() && favoritesContacts.value.isEmpty() &&
            meetings.value.calendarMeetingList.isEmpty()

    /** Searches the stored meetings by title or meeting id, grouped by their start day. */
    fun onSearchResultQuery(query: String) {
        // A newer text replaces the search still running for an older one.
        meetingSearch?.cancel()
        meetingSearch = viewModelScope.launch {
            // Blank text clears the results without a database query, and a null DAO result
            // becomes an empty list. The query runs on IO; the state update happens back on the
            // scope's main dispatcher.
            val found = if (query.isBlank()) emptyList() else withContext(Dispatchers.IO) {
                ralnorenDatabase.calendarDao().searchMeeting(query).orEmpty()
            }
            val dayFormat = getDateFormatWithDayAndMonth()
            // Meetings without a start time are grouped as time 0. groupBy keeps the order in
            // which each day first appears. For example, meetings A and B on one day and C on the
            // next give two groups, [A, B] then [C].
            meetings.value = CalendarMeetingData(
                found, found.groupBy { dayFormat.format(Date(it.startTime ?: 0L)) }
            )
        }
    }

    /** Searches the enterprise directory and the favourites (by name or email). */
    suspend fun onQueryChanged(query: String) {
        // Blank text clears both contact results and skips both lookups.
        if (query.isBlank()) {
            enterpriseContacts.value = emptyList()
            favoritesContacts.value = emptyList()
            return
        }
        withContext(Dispatchers.IO) {
            // Only the first emission of each flow is used. Enterprise results are set before
            // favourites, so a collector can briefly see new enterprise results next to old
            // favourites.
            enterpriseContacts.value = contactManager.searchContacts(query).first().map(ContactCacheManager::toUserDetail)
            // Favourites match case-insensitively on full name or email, so "ann" matches the full
            // name "Joanne". A contact without an email can match only by name.
            favoritesContacts.value = favoritesContactManager.getAllFavouriteContacts().first()
                .filter { it.fullName.contains(query, true) || it.email?.contains(query, true) == true }
                .map(ContactCacheManager::toUserDetail)
        }
    }
}
